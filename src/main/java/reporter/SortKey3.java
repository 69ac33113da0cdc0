/*
 * A sortable key made of major, minor and patch numbers, compared in that order; equality and
 * hashing use only these three, never the id passed to the base class.
 */
package reporter;

import com.tencent.tinker.android.dex.util.CompareUtils;
import com.tencent.tinker.android.dex.util.HashCodeHelper;

public final class SortKey3 extends Counters.Base {

    public int major;
    public int minor;
    public int patch;

    @Override
    public int compareTo(Object o) {
        return compareTo((SortKey3) o);
    }

    public SortKey3(int id, int major, int minor, int patch) {
        super(id);
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int compareTo(SortKey3 other) {
        // Major and minor compare unsigned, so -1 ranks above 5; patch compares signed, so there
        // -1 ranks below 5.
        int result = CompareUtils.uCompare(major, other.major);
        if (result != 0) {
            return result;
        }
        result = CompareUtils.uCompare(minor, other.minor);
        if (result != 0) {
            return result;
        }
        return CompareUtils.sCompare(patch, other.patch);
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.hash(major, minor, patch);
    }

    @Override
    public boolean equals(Object obj) {
        // Objects that are not a SortKey3 are simply unequal, whereas compareTo(Object) would
        // throw on them.
        if (!(obj instanceof SortKey3)) {
            return false;
        }
        SortKey3 other = (SortKey3) obj;
        return compareTo(other) == 0;
    }
}
