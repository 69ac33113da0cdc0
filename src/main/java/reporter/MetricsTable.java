/*
 * FlatBuffers table over a little-endian ByteBuffer with eight slots: seven longs and one string.
 * Readers find a slot through the vtable and fall back to 0 or null when it is absent.
 * createMetricsTable writes all eight slots between startObject and endObject and returns the
 * table's offset in the builder.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetricsTable extends Table {
    public static MetricsTable getRootAs(ByteBuffer _bb) {
        return getRootAs(_bb, new MetricsTable());
    }

    /**
     * The int at the buffer's position is the root table offset relative to that position, so the
     * table starts at position plus that int; the order is forced to little-endian because
     * FlatBuffers data is stored that way.
     */
    public static MetricsTable getRootAs(ByteBuffer _bb, MetricsTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    /**
     * Points this reusable accessor at a table; calling it again re-targets the same object
     * without allocating.
     */
    public MetricsTable __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public long getFirstLong() {
        // Vtable offsets run 4, 6, 8 … 18 for slots 0 to 7 (4 + 2 × slot); a 0 offset means the
        // slot was not written, so the default 0 is returned.
        int o = __offset(4);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long getSecondLong() {
        int o = __offset(6);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long getThirdLong() {
        int o = __offset(8);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long getFourthLong() {
        int o = __offset(10);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long getFifthLong() {
        int o = __offset(12);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long getSixthLong() {
        int o = __offset(14);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public long getSeventhLong() {
        int o = __offset(16);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    /**
     * Slot 7 holds an offset to a string; null when the slot is absent.
     */
    public String getText() {
        int o = __offset(18);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * textOffset must come from a string already created in the same builder, since a string
     * cannot be built while an object is open; the add order does not change what the readers
     * return.
     */
    public static int createMetricsTable(
            FlatBufferBuilder builder, long firstLong, long secondLong, long thirdLong,
            long fourthLong, long fifthLong, long sixthLong, long seventhLong, int textOffset
    ) {
        // Reserves eight slots; every add call must fall between this and endMetricsTable.
        builder.startObject(8);
        addSeventhLong(builder, seventhLong);
        addSixthLong(builder, sixthLong);
        addFifthLong(builder, fifthLong);
        addFourthLong(builder, fourthLong);
        addThirdLong(builder, thirdLong);
        addSecondLong(builder, secondLong);
        addFirstLong(builder, firstLong);
        addText(builder, textOffset);
        return endMetricsTable(builder);
    }

    public static void addFirstLong(FlatBufferBuilder builder, long firstLong) {
        // Passing the default 0 lets the builder skip storing a zero value, which reads back as 0
        // anyway.
        builder.addLong(0, firstLong, 0L);
    }

    public static void addSecondLong(FlatBufferBuilder builder, long secondLong) {
        builder.addLong(1, secondLong, 0L);
    }

    public static void addThirdLong(FlatBufferBuilder builder, long thirdLong) {
        builder.addLong(2, thirdLong, 0L);
    }

    public static void addFourthLong(FlatBufferBuilder builder, long fourthLong) {
        builder.addLong(3, fourthLong, 0L);
    }

    public static void addFifthLong(FlatBufferBuilder builder, long fifthLong) {
        builder.addLong(4, fifthLong, 0L);
    }

    public static void addSixthLong(FlatBufferBuilder builder, long sixthLong) {
        builder.addLong(5, sixthLong, 0L);
    }

    public static void addSeventhLong(FlatBufferBuilder builder, long seventhLong) {
        builder.addLong(6, seventhLong, 0L);
    }

    public static void addText(FlatBufferBuilder builder, int textOffset) {
        // Slot 7 stores the string offset; 0 is the default and means no string.
        builder.addOffset(7, textOffset, 0);
    }

    /**
     * Writes the vtable and returns the table offset, to be passed to the builder's finish or
     * stored in a parent table.
     */
    public static int endMetricsTable(FlatBufferBuilder builder) {
        return builder.endObject();
    }
}
