/*
 * Holds one astronomy record: an id with sunrise and sunset strings, passed between Android
 * components as a Parcelable. The three-argument constructor rejects null times. The mask
 * constructor fills in defaults and then delegates to it. writeToParcel and the nested Creator
 * must write and read the fields in the same order: id, sunrise, sunset.
 */
package com.britetia.weatherprojects.network.base;

import android.os.Parcel;
import android.os.Parcelable;

import reporter.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AstronomyBean implements Parcelable {

    public AstronomyBean() {
        // Mask 7 sets bits 1, 2 and 4, so all three arguments are replaced: id becomes 0 and both
        // times become empty strings.
        this(0L, null, null, 7, null);
    }

    public AstronomyBean(long id, String sunrise, String sunset) {
        // Kotlin's intrinsic check throws if either time is null, so an instance always holds
        // non-null strings.
        Intrinsics.checkNotNullParameter(sunrise, "sunrise");
        Intrinsics.checkNotNullParameter(sunset, "sunset");
        this.id = id;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public AstronomyBean(long id, String sunrise, String sunset, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit stands for one parameter. Bit 1 replaces id with 0, bit 2 replaces sunrise
        // with an empty string and bit 4 replaces sunset with an empty string. For example, mask 4
        // keeps the given id and sunrise and empties only sunset.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : sunrise, (mask & 4) != 0 ? "" : sunset);
    }

    private final long id;
    private final String sunrise;
    private final String sunset;
    public static final Parcelable.Creator<AstronomyBean> CREATOR = new Creator();

    public final long getId() {
        return this.id;
    }

    public final String getSunrise() {
        return this.sunrise;
    }

    public final String getSunset() {
        return this.sunset;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The field order written here is the order createFromParcel reads back. Changing one side
        // alone would swap or corrupt the values.
        out.writeLong(this.id);
        out.writeString(this.sunrise);
        out.writeString(this.sunset);
    }
    private static final class Creator implements Parcelable.Creator<AstronomyBean> {
        @Override
        public AstronomyBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The Java argument evaluation order, left to right, makes the reads follow the long,
            // string, string sequence written by writeToParcel.
            return new AstronomyBean(parcel.readLong(), parcel.readString(), parcel.readString());
        }

        @Override
        public AstronomyBean[] newArray(int size) {
            return new AstronomyBean[size];
        }
    }
}
