/*
 * A FlatBuffers table holding an optional name string, a vector of longs and a vector of ints.
 * Readers look fields up through vtable offsets 4, 6 and 8, which match builder slots 0, 1 and 2;
 * an absent field reads as null, 0 or length 0. Writers create the string and the vectors first,
 * then createRecordTable4 assembles the table.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordTable4 extends Table {
    public static RecordTable4 getRootAs(ByteBuffer _bb) {
        return getRootAs(_bb, new RecordTable4());
    }

    /**
     * Switches the caller's buffer to little-endian, then adds the stored root offset to the
     * current position: at position 16 with a stored offset of 12, the table starts at 28.
     */
    public static RecordTable4 getRootAs(ByteBuffer _bb, RecordTable4 obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public RecordTable4 init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public String name() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * j must be below longsLength(); the index is not checked.
     */
    public long longs(int j) {
        int o = __offset(6);
        return o != 0 ? bb.getLong(__vector(o) + j * 8) : 0;
    }

    public int longsLength() {
        int o = __offset(6);
        return o != 0 ? __vector_len(o) : 0;
    }

    public int ints(int j) {
        int o = __offset(8);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public int intsLength() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }

    /**
     * The three offsets must already exist, because FlatBuffers rejects creating strings or
     * vectors while an object is open.
     */
    public static int createRecordTable4(FlatBufferBuilder builder,
                                         int nameOffset,
                                         int longsOffset,
                                         int intsOffset) {
        builder.startObject(3);
        addInts(builder, intsOffset);
        addLongs(builder, longsOffset);
        addName(builder, nameOffset);
        return endRecordTable4(builder);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(0, nameOffset, 0);
    }

    public static void addLongs(FlatBufferBuilder builder, int longsOffset) {
        builder.addOffset(1, longsOffset, 0);
    }

    public static int createLongsVector(FlatBufferBuilder builder, long[] data) {
        builder.startVector(8, data.length, 8);
        // Elements are written last to first because the builder fills from the end, so the vector
        // reads back in array order.
        for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]);
        return builder.endVector();
    }

    public static void addInts(FlatBufferBuilder builder, int intsOffset) {
        builder.addOffset(2, intsOffset, 0);
    }

    public static int createIntsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
        return builder.endVector();
    }

    public static int endRecordTable4(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
