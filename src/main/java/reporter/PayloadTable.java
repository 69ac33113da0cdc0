/*
 * FlatBuffers table view over a ByteBuffer: init points it at a table position, and each getter
 * finds its field through the vtable, returning null or zero when the field is absent. In vtable
 * slot order the fields are a name string, an int vector of codes, an int version, a short flags
 * value, a vector of nested RecordTable2 tables and a long timestamp.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class PayloadTable extends Table {

    public final PayloadTable init(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
        return this;
    }

    public final String getName() {
        int i = __offset(4);
        if (i != 0) {
            return __string(i + this.bb_pos);
        }
        return null;
    }

    public final int getCodeAt(int i) {
        int i2 = __offset(6);
        if (i2 != 0) {
            // Elements are 4-byte ints, so element i sits at the vector start plus i*4; for i=3
            // the read is at start+12.
            return this.bb.getInt(__vector(i2) + (i * 4));
        }
        return 0;
    }

    public final int getCodeCount() {
        int i = __offset(6);
        if (i != 0) {
            return __vector_len(i);
        }
        return 0;
    }

    public final int getVersion() {
        int i = __offset(8);
        if (i != 0) {
            return this.bb.getInt(i + this.bb_pos);
        }
        return 0;
    }

    public final short getFlags() {
        int i = __offset(10);
        if (i != 0) {
            return this.bb.getShort(i + this.bb_pos);
        }
        return (short) 0;
    }

    public final RecordTable2 getPayTypeAt(int i) {
        RecordTable2 recordTable = new RecordTable2();
        int i2 = __offset(12);
        if (i2 != 0) {
            // Each slot holds a 4-byte offset that __indirect follows to the nested table; a new
            // RecordTable2 is made on every call.
            return recordTable.init(__indirect(__vector(i2) + (i * 4)), this.bb);
        }
        return null;
    }

    public final int getPayTypeCount() {
        int i = __offset(12);
        if (i != 0) {
            return __vector_len(i);
        }
        return 0;
    }

    public final long getTimestamp() {
        int i = __offset(14);
        if (i != 0) {
            return this.bb.getLong(i + this.bb_pos);
        }
        return 0;
    }
}
