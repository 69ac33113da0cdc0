/*
 * Immutable holder of eleven strings for a goods entry, of which only position must be non-null,
 * that can be passed through a Parcel. Equality, hashing and toString cover all eleven fields, and
 * two null fields count as equal. writeToParcel and the CREATOR's createFromParcel must keep the
 * same field order, because the parcel carries values by position with no names. Three getters
 * expose the two copywriting fields and the cycle goods id.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class GoodsExtra implements Parcelable {
    /**
     * Factory used to rebuild instances from a Parcel; assigned once in the static initializer
     * below.
     */
    public static final Parcelable.Creator<GoodsExtra> CREATOR;
    private final String position;
    private final String tag;
    private final String bottom;
    private final String unitPrice;
    private final String newUnitPrice;
    private final String underLine;
    private final String leftPrice;
    private final String rightPrice;
    private final String copywriting1;
    private final String copywriting2;
    private final String cycleGoodId;

    /**
     * Rejects a null position with an exception; every other field accepts null and is stored as
     * given.
     */
    public GoodsExtra(String position, String tag, String bottom, String unitPrice, String newUnitPrice, String underLine, String leftPrice, String rightPrice, String copywriting1, String copywriting2, String cycleGoodId) {
        Intrinsics.checkNotNullParameter(position, "position");
        this.position = position;
        this.tag = tag;
        this.bottom = bottom;
        this.unitPrice = unitPrice;
        this.newUnitPrice = newUnitPrice;
        this.underLine = underLine;
        this.leftPrice = leftPrice;
        this.rightPrice = rightPrice;
        this.copywriting1 = copywriting1;
        this.copywriting2 = copywriting2;
        this.cycleGoodId = cycleGoodId;
    }

    public final String getCopywriting1() {
        return this.copywriting1;
    }

    public final String getCopywriting2() {
        return this.copywriting2;
    }

    public final String getCycleGoodId() {
        return this.cycleGoodId;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all eleven fields in order with null-safe equality, so two nulls match; only
     * another GoodsExtra can be equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoodsExtra)) {
            return false;
        }
        GoodsExtra goodsExtra = (GoodsExtra) obj;
        if (!Intrinsics.areEqual((Object) this.position, (Object) goodsExtra.position)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.tag, (Object) goodsExtra.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.bottom, (Object) goodsExtra.bottom)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.unitPrice, (Object) goodsExtra.unitPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.newUnitPrice, (Object) goodsExtra.newUnitPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.underLine, (Object) goodsExtra.underLine)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.leftPrice, (Object) goodsExtra.leftPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.rightPrice, (Object) goodsExtra.rightPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.copywriting1, (Object) goodsExtra.copywriting1)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.copywriting2, (Object) goodsExtra.copywriting2)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.cycleGoodId, (Object) goodsExtra.cycleGoodId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // position needs no null check because the constructor forbids null; each other null field
        // contributes 0.
        int result = this.position.hashCode();
        String str = this.tag;
        int i = 0;
        // Standard 31-multiplier fold over the fields in declaration order; for position "a" (hash
        // 97) and a null tag the running value is 97*31+0 = 3007 before bottom is added.
        int hashCode = (((result * 31) + (str == null ? 0 : str.hashCode())) * 31) + (this.bottom == null ? 0 : this.bottom.hashCode());
        String str2 = this.unitPrice;
        int result2 = ((((((((((((((hashCode * 31) + (str2 == null ? 0 : str2.hashCode())) * 31) + (this.newUnitPrice == null ? 0 : this.newUnitPrice.hashCode())) * 31) + (this.underLine == null ? 0 : this.underLine.hashCode())) * 31) + (this.leftPrice == null ? 0 : this.leftPrice.hashCode())) * 31) + (this.rightPrice == null ? 0 : this.rightPrice.hashCode())) * 31) + (this.copywriting1 == null ? 0 : this.copywriting1.hashCode())) * 31) + (this.copywriting2 == null ? 0 : this.copywriting2.hashCode())) * 31;
        String str3 = this.cycleGoodId;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return result2 + i;
    }

    public String toString() {
        String str = this.position;
        String str2 = this.tag;
        return "GoodsExtra(position=" + str + ", tag=" + str2 + ", bottom=" + this.bottom + ", unitPrice=" + this.unitPrice + ", newUnitPrice=" + this.newUnitPrice + ", underLine=" + this.underLine + ", leftPrice=" + this.leftPrice + ", rightPrice=" + this.rightPrice + ", copywriting1=" + this.copywriting1 + ", copywriting2=" + this.copywriting2 + ", cycleGoodId=" + this.cycleGoodId + ")";
    }

    /**
     * Writes the fields in declaration order; flags is unused and null fields are written as null
     * strings.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.position);
        out.writeString(this.tag);
        out.writeString(this.bottom);
        out.writeString(this.unitPrice);
        out.writeString(this.newUnitPrice);
        out.writeString(this.underLine);
        out.writeString(this.leftPrice);
        out.writeString(this.rightPrice);
        out.writeString(this.copywriting1);
        out.writeString(this.copywriting2);
        out.writeString(this.cycleGoodId);
    }

    static {
        // Local class inside the static initializer, used only to build the single CREATOR
        // instance.
        final class GoodsExtraCreator implements Parcelable.Creator<GoodsExtra> {
            @Override
            public GoodsExtra createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates the eleven reads left to right, so they map in order onto the
                // constructor's parameters and must match writeToParcel; a null first string makes
                // the constructor throw.
                return new GoodsExtra(
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString());
            }

            @Override
            public GoodsExtra[] newArray(int i) {
                // Returns an array of the requested size with every element null.
                return new GoodsExtra[i];
            }
        }
        CREATOR = new GoodsExtraCreator();
    }
}
