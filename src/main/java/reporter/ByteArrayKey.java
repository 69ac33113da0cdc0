/*
 * A byte-array key carrying an id from Counters.Base; equality and hashing follow the array's
 * contents, ordering comes from CompareUtils.uArrCompare, and openStream reads the bytes in order.
 */
package reporter;

import com.tencent.tinker.android.dex.util.CompareUtils;

import java.util.Arrays;

public final class ByteArrayKey extends Counters.Base {
    public final int compareTo(ByteArrayKey byteArrayKey) {
        return CompareUtils.uArrCompare(this.bytes, byteArrayKey.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        return compareTo((ByteArrayKey) obj) == 0;
    }

    public byte[] bytes;

    @Override
    public int compareTo(Object obj) { return compareTo((ByteArrayKey) obj); }

    /**
     * The array is stored, not copied, so changing it afterwards changes this key's hash and
     * ordering.
     */
    public ByteArrayKey(int id, byte[] bytes) {
        super(id);
        this.bytes = bytes;
    }

    /**
     * Each returned source keeps its own cursor starting at 0, so separate calls read
     * independently.
     */
    public ByteSource openStream() {
        return new ByteSource() {
            private int index = 0;

            @Override
            public byte nextByte() {
                return bytes[index++];
            }
        };
    }
}
