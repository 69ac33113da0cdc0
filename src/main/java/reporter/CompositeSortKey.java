/*
 * Holds a priority, an int array and a byte array on top of the type kept by Counters.Base.
 * compareTo, equals and hashCode all work from these three fields, so two keys that compare as 0
 * are also equal.
 */
package reporter;

import com.tencent.tinker.android.dex.util.CompareUtils;
import com.tencent.tinker.android.dex.util.HashCodeHelper;

/**
 * Keys order by priority first, then values, then data, each array compared by CompareUtils.
 */
public class CompositeSortKey extends Counters.Base {

    public int priority;
    public int[] values;
    public byte[] data;

    @Override
    public int compareTo(Object other) {
        // The cast is unchecked, so comparing with an object of any other type throws
        // ClassCastException.
        return compareKeys((CompositeSortKey) other);
    }

    public CompositeSortKey(int type, int priority,
                            int[] values, byte[] data)
    {
        super(type);
        this.priority = priority;
        this.values = values;
        this.data = data;
    }

    public int compareKeys(CompositeSortKey other) {
        if (priority != other.priority) {
            // The difference is negative, zero or positive. For example, priorities 2 and 5 return
            // -3, so the lower priority sorts first and the arrays are never compared.
            return priority - other.priority;
        }
        int tmp = CompareUtils.uArrCompare(values, other.values);
        if (tmp != 0) {
            return tmp;
        }
        return CompareUtils.uArrCompare(data, other.data);
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.hash(priority, values, data);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CompositeSortKey)) {
            return false;
        }
        // Equality goes through compareKeys, so the type stored by the base class plays no part.
        // Keys with different types but the same priority, values and data are equal.
        return compareKeys((CompositeSortKey) other) == 0;
    }
}
