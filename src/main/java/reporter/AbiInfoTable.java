package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table of the device's id, CPU architecture, core count, brand and ABI list.
 */
public final class AbiInfoTable extends Table {

    public static int createAbiInfoTable(FlatBufferBuilder builder, int deviceIdOffset, int archOffset,
                                         short coreCount, int brandOffset, int abisOffset) {
        builder.startObject(5);
        builder.addOffset(4, abisOffset, 0);
        builder.addOffset(3, brandOffset, 0);
        builder.addOffset(1, archOffset, 0);
        builder.addOffset(0, deviceIdOffset, 0);
        builder.addShort(2, coreCount, 0);
        return builder.endObject();
    }

    /** The ABI names' string offsets as a vector, in array order. */
    public static int createAbiOffsets(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }
}
