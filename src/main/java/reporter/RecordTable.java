/*
 * Reads and writes a FlatBuffers table with three fields: a byte flag, a long timestamp and a byte
 * type. getRootAsRecordTable locates the root table in a buffer, and each getter reads one field,
 * returning 0 when that field is absent. createRecordTable writes all three fields between
 * startObject and endObject and returns the table's offset.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordTable extends Table {
    public static RecordTable getRootAsRecordTable(ByteBuffer byteBuffer) {
        return getRootAsRecordTable(byteBuffer, new RecordTable());
    }

    public static RecordTable getRootAsRecordTable(ByteBuffer byteBuffer, RecordTable recordTable) {
        // Sets the caller's buffer to little-endian, as FlatBuffers data requires; the change
        // stays on the buffer after return.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the current position is the root offset relative to that position. For
        // example, position 8 with a stored 12 puts the table at 20.
        return recordTable.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public RecordTable init(int bbPos, ByteBuffer byteBuffer) {
        this.bb_pos = bbPos;
        this.bb = byteBuffer;
        return this;
    }

    public byte getFlag() {
        // Vtable slot 4 is field 0. Slots advance by 2, so slots 6 and 8 are fields 1 and 2.
        int __offset = __offset(4);
        return __offset != 0 ? this.bb.get(__offset + this.bb_pos) : (byte) 0;
    }

    public long getTimestamp() {
        int __offset = __offset(6);
        return __offset != 0 ? this.bb.getLong(__offset + this.bb_pos) : 0L;
    }

    public byte getType() {
        int __offset = __offset(8);
        return __offset != 0 ? this.bb.get(__offset + this.bb_pos) : (byte) 0;
    }

    public static int createRecordTable(FlatBufferBuilder flatBufferBuilder, byte flag, long timestamp, byte type) {
        flatBufferBuilder.startObject(3);
        // The 8-byte timestamp is added before the single bytes, which keeps alignment padding
        // small.
        addTimestamp(flatBufferBuilder, timestamp);
        addType(flatBufferBuilder, type);
        addFlag(flatBufferBuilder, flag);
        return endRecordTable(flatBufferBuilder);
    }

    public static void addFlag(FlatBufferBuilder flatBufferBuilder, byte flag) {
        // A value equal to the default 0 is not written unless the builder forces defaults;
        // getFlag then reads 0 anyway.
        flatBufferBuilder.addByte(0, flag, 0);
    }

    public static void addTimestamp(FlatBufferBuilder flatBufferBuilder, long timestamp) {
        flatBufferBuilder.addLong(1, timestamp, 0L);
    }

    public static void addType(FlatBufferBuilder flatBufferBuilder, byte type) {
        flatBufferBuilder.addByte(2, type, 0);
    }

    public static int endRecordTable(FlatBufferBuilder flatBufferBuilder) {
        return flatBufferBuilder.endObject();
    }
}
