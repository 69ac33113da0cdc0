/*
 * Immutable Parcelable record of five strings and an end time. CREATOR rebuilds an entry by
 * reading the fields in exactly the order writeToParcel writes them. equals, hashCode and toString
 * all cover the same six fields.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class EquityEntry implements Parcelable {
    /**
     * Reads appId, userId, equityId, equityName, endTime, equityIds; changing this order or the
     * write order alone misreads every later field.
     */
    public static final Parcelable.Creator<EquityEntry> CREATOR = new Parcelable.Creator<EquityEntry>() {
        private EquityEntry[] newArrayOf(int size) {
            return new EquityEntry[size];
        }

        private EquityEntry readEntry(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read from the parcel makes the constructor throw, because every string
            // parameter is checked for null.
            return new EquityEntry(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString());
        }

        @Override
        public final EquityEntry createFromParcel(Parcel parcel) {
            return readEntry(parcel);
        }

        @Override
        public final EquityEntry[] newArray(int size) {
            return newArrayOf(size);
        }
    };
    private final String appId;
    private final String equityId;
    private final String equityIds;
    private final String equityName;
    private final long endTime;
    private final String userId;

    /**
     * Each string argument is checked and rejected with an exception when null; endTime is a
     * primitive and is accepted as is.
     */
    public EquityEntry(String appId, String userId, String equityId, String equityName, long endTime, String equityIds) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(equityId, "equityId");
        Intrinsics.checkNotNullParameter(equityName, "equityName");
        Intrinsics.checkNotNullParameter(equityIds, "equityIds");
        this.appId = appId;
        this.userId = userId;
        this.equityId = equityId;
        this.equityName = equityName;
        this.endTime = endTime;
        this.equityIds = equityIds;
    }

    public final String getEquityName() {
        return this.equityName;
    }

    public final String getEquityIds() {
        return this.equityIds;
    }

    @Override
    public final int describeContents() {
        // Returning 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EquityEntry)) {
            return false;
        }
        EquityEntry equityEntry = (EquityEntry) other;
        // All six fields must match, so two entries that differ only in endTime are unequal.
        if (!Intrinsics.areEqual(this.appId, equityEntry.appId) || !Intrinsics.areEqual(this.userId, equityEntry.userId) || !Intrinsics.areEqual(this.equityId, equityEntry.equityId) || !Intrinsics.areEqual(this.equityName, equityEntry.equityName) || this.endTime != equityEntry.endTime || !Intrinsics.areEqual(this.equityIds, equityEntry.equityIds)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the same six fields as equals with multiplier 31, so equal entries get equal
        // hashes; the direct hashCode calls rely on the constructor's non-null rule.
        return (((((((((this.appId.hashCode() * 31) + this.userId.hashCode()) * 31) + this.equityId.hashCode()) * 31) + this.equityName.hashCode()) * 31) + Long.hashCode(this.endTime)) * 31) + this.equityIds.hashCode();
    }

    public final String toString() {
        return "EquityEntry(appId=" + this.appId + ", userId=" + this.userId + ", equityId=" + this.equityId + ", equityName=" + this.equityName + ", endTime=" + this.endTime + ", equityIds=" + this.equityIds + ')';
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write order is the format CREATOR reads, so both must change together.
        out.writeString(this.appId);
        out.writeString(this.userId);
        out.writeString(this.equityId);
        out.writeString(this.equityName);
        out.writeLong(this.endTime);
        out.writeString(this.equityIds);
    }
}
