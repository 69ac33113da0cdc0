/*
 * Reads a FlatBuffers table. getRootAs reads the little-endian root offset stored at the buffer's
 * current position and points the table there. getText then reads the table's first field as a
 * string.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StringTable extends Table {
    public static StringTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new StringTable());
    }

    public static StringTable getRootAs(ByteBuffer byteBuffer, StringTable stringTable) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return stringTable.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public StringTable init(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
        return this;
    }

    public String getText() {
        int offset = __offset(4);
        // A zero offset means the field was not written, so null is returned.
        return offset != 0 ? __string(offset + this.bb_pos) : null;
    }
}
