/*
 * Reads and writes a five-field FlatBuffers table; getters fall back to 0 or false when a field is
 * absent.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of one config item the server sends: three values, a flag and a fifth value.
 * The collector writes it back unchanged.
 */
public final class ConfigTable extends Table {
    public ConfigTable __init(int i, ByteBuffer bb) { bb_pos = i; this.bb = bb; return this; }

    /**
     * Vtable offset 4 is field 0 and each later field adds 2, so fields 0 to 4 sit at 4, 6, 8, 10
     * and 12.
     */
    public int getFirst() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public int getSecond() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public int getThird() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public boolean getFlag() { int o = __offset(10); return o != 0 && bb.get(o + bb_pos) != 0; }
    public int getFifth() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

    public static int createConfigTable(FlatBufferBuilder builder, int first, int second, int third, boolean flag,
                                        int fifth) {
        builder.startObject(5);
        // Ints go in before the one-byte flag to cut alignment padding; values equal to the 0 or
        // false default are not stored and read back as that default.
        builder.addInt(4, fifth, 0);
        builder.addInt(2, third, 0);
        builder.addInt(1, second, 0);
        builder.addInt(0, first, 0);
        builder.addBoolean(3, flag, false);
        return builder.endObject();
    }
}
