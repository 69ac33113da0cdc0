/*
 * Holds a text description plus three float arrays (prob, prec and prec_2h) as a Parcelable. The
 * arrays are stored by reference, so the getters return the same array objects that were passed
 * in. The mask constructor can default only the description. writeToParcel writes the string and
 * then the three arrays, and the nested Creator rebuilds them in that same order.
 */
package com.britetia.weatherprojects.network.base;

import android.os.Parcel;
import android.os.Parcelable;

import reporter.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MinutelyBean implements Parcelable {

    private final String desc;
    private final float[] prob;
    private final float[] prec;
    private final float[] prec_2h;
    public static final Parcelable.Creator<MinutelyBean> CREATOR = new Creator();
    /**
     * No null checks are made: desc and any of the arrays may be null.
     */
    public MinutelyBean(String desc, float[] prob,
                        float[] prec, float[] prec_2h) {
        this.desc = desc;
        this.prob = prob;
        this.prec = prec;
        this.prec_2h = prec_2h;
    }
 public MinutelyBean(String desc, float[] prob, float[] prec, float[] prec_2h, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 1 is honoured, and it sets desc to null. The three arrays are always passed
        // through unchanged, whatever the mask.
        this((mask & 1) != 0 ? null : desc, prob, prec, prec_2h);
    }

    public final String getDesc() {
        return this.desc;
    }

    public final float[] getProb() {
        return this.prob;
    }

    public final float[] getPrec() {
        return this.prec;
    }

    public final float[] getPrec_2h() {
        return this.prec_2h;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel( Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.desc);
        // Parcel's float-array writer records the length before the elements. This lets
        // createFloatArray on the reading side rebuild an array of the same size, and a null array
        // also round-trips as null.
        out.writeFloatArray(this.prob);
        out.writeFloatArray(this.prec);
        out.writeFloatArray(this.prec_2h);
    }

    private static final class Creator implements Parcelable.Creator<MinutelyBean> {
        @Override
        public MinutelyBean createFromParcel( Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each createFloatArray call allocates a new array, so the unparcelled instance does
            // not share arrays with the sender.
            return new MinutelyBean(
                    parcel.readString(),
                    parcel.createFloatArray(),
                    parcel.createFloatArray(),
                    parcel.createFloatArray());
        }

        @Override
        public MinutelyBean[] newArray(int size) {
            return new MinutelyBean[size];
        }
    }
}
