/*
 * Static FlatBuffers builders for a one-field table whose field 0 holds an offset, plus a helper
 * that writes a vector of offsets.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable5 extends Table {
    public static int createRecord(FlatBufferBuilder builder, int relativeSp) {
        // startObject(1) reserves one field slot; the field must be added before endRecord closes
        // the table.
        builder.startObject(1);
        addFieldOffset(builder,  relativeSp);
        return endRecord(builder);
    }

    public static void addFieldOffset(FlatBufferBuilder builder, int relativeSp) {
        // With a default of 0, a zero offset is left out of the table.
        builder.addOffset(0, relativeSp, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] intData) {
        builder.startVector(4, intData.length, 4);
        // Elements go in last to first because the builder writes backwards, so the finished
        // vector reads in array order.
        for (int i = intData.length - 1; i >= 0;  i--) {
            builder.addOffset(intData[i]);
        }
        return builder.endVector();
    }

    public static int endRecord(FlatBufferBuilder builder) {
        return builder.endObject();
    }
}
