package reporter;

import com.tencent.tinker.android.dex.util.CompareUtils;
import com.tencent.tinker.android.dex.util.HashCodeHelper;

/**
 * Ordered by primary, then timestamp, then secondary. The group passed to the base class is
 * ignored here and in equals.
 */
public final class SortKey extends Counters.Base {
    public int primary;
    public int secondary;
    public int timestamp;

    @Override
    public int compareTo(Object o) {
        return compareWith((SortKey) o);
    }

    public SortKey(int group, int primary, int secondary, int timestamp) {
        super(group);
        this.primary = primary;
        this.secondary = secondary;
        this.timestamp = timestamp;
    }

    public int compareWith(SortKey other) {
        // A wrapped difference is nonzero exactly when the values differ, but its sign can be
        // wrong (MIN_VALUE - 1 is MAX_VALUE). So the result comes from CompareUtils.uCompare, not
        // from the difference.
        int diff = this.primary - other.primary;
        if (diff != 0) {
            return CompareUtils.uCompare(this.primary, other.primary);
        }
        diff = this.timestamp - other.timestamp;
        if (diff != 0) {
            return CompareUtils.uCompare(this.timestamp, other.timestamp);
        }
        return CompareUtils.uCompare(this.secondary, other.secondary);
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.hash(primary, secondary, timestamp);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SortKey)) {
            return false;
        }
        return compareWith((SortKey) obj) == 0;
    }
}
