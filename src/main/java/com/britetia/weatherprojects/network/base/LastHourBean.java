/*
 * Carries a snapshot of eight values as a Parcelable: temperature, a code string, prec, wind
 * speed, direction, two air-quality integers and an hour string. Both strings may be null, because
 * this constructor has no null checks. The mask constructor replaces selected arguments with zero
 * or null before delegating to the eight-argument constructor. writeToParcel and the nested
 * Creator depend on one fixed field order: three doubles after temp and code, then two ints, then
 * hour.
 */
package com.britetia.weatherprojects.network.base;

import android.os.Parcel;
import android.os.Parcelable;

import reporter.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LastHourBean implements Parcelable {
    public LastHourBean() {
        // Mask 255 sets all eight low bits, so every argument takes its default: 0.0 for the
        // doubles, 0 for the ints and null for both strings.
        this(0.0, (String)null, 0.0, 0.0, 0.0, 0, 0, (String)null, 255, (DefaultConstructorMarker)null);
    }

    public LastHourBean(double temp, String code, double prec,
                        double wspd, double direction,
                        int aqi_pm25, int aqi_index, String hour) {
        this.temp = temp;
        this.code = code;
        this.prec = prec;
        this.wspd = wspd;
        this.direction = direction;
        this.aqi_pm25 = aqi_pm25;
        this.aqi_index = aqi_index;
        this.hour = hour;
    }

    public LastHourBean(double temp, String code, double prec, double wspd, double direction, int aqi_pm25, int aqi_index, String hour, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit values follow parameter position, from 1 for temp up to 128 for hour. For example,
        // mask 5 (1 | 4) replaces temp and prec with 0.0 and keeps every other argument as passed.
        this((mask & 1) != 0 ? 0.0D : temp, (mask & 2) != 0 ? null : code,
                (mask & 4) != 0 ? 0.0D : prec,
                (mask & 8) != 0 ? 0.0D : wspd,
                (mask & 16) != 0 ? 0.0D : direction,
                (mask & 32) != 0 ? 0 : aqi_pm25,
                (mask & 64) != 0 ? 0 : aqi_index,
                (mask & 128) != 0 ? null : hour);
    }

    private final double temp;
    private final String code;
    private final double prec;
    private final double wspd;
    private final double direction;
    private final int aqi_pm25;
    private final int aqi_index;
    private final String hour;
    public static final Parcelable.Creator<LastHourBean> CREATOR = new Creator();

    public final double getTemp() {
        return this.temp;
    }

    public final String getCode() {
        return this.code;
    }

    public final double getPrec() {
        return this.prec;
    }

    public final double getWspd() {
        return this.wspd;
    }

    public final double getDirection() {
        return this.direction;
    }

    public final int getAqi_pm25() {
        return this.aqi_pm25;
    }

    public final int getAqi_index() {
        return this.aqi_index;
    }

    public final String getHour() {
        return this.hour;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel( Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The sequence double, string, three doubles, two ints, string must match the reads in
        // createFromParcel exactly. Inserting or reordering a field on only one side would shift
        // every later value.
        out.writeDouble(this.temp);
        out.writeString(this.code);
        out.writeDouble(this.prec);
        out.writeDouble(this.wspd);
        out.writeDouble(this.direction);
        out.writeInt(this.aqi_pm25);
        out.writeInt(this.aqi_index);
        out.writeString(this.hour);
    }

    private static final class Creator implements Parcelable.Creator<LastHourBean> {
        
        @Override
        public LastHourBean createFromParcel( Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads run left to right in argument order, which mirrors the write order in
            // writeToParcel.
            return new LastHourBean(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString());
        }

        @Override
        public LastHourBean[] newArray(int size) {
            return new LastHourBean[size];
        }
    }
}
