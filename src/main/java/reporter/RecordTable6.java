/*
 * Writes a FlatBuffers table with four int fields in slots 0 to 3, each defaulting to 0.
 * createRecordTable6 opens the table, adds slots 3 down to 0 and returns the table's offset from
 * endObject; the addField methods can also be called alone between startObject(4) and
 * endRecordTable6.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable6 extends Table {
    public static int createRecordTable6(FlatBufferBuilder builder, int field0, int field1, int field2, int field3) {
        builder.startObject(4);
        addField3(builder, field3);
        addField2(builder, field2);
        addField1(builder, field1);
        addField0(builder, field0);
        return endRecordTable6(builder);
    }

    public static void addField0(FlatBufferBuilder builder, int value) {
        // FlatBuffers skips a field equal to its default 0 unless the builder forces defaults, and
        // readers see 0 either way.
        builder.addInt(0, value, 0);
    }

    public static void addField1(FlatBufferBuilder builder, int value) {
        builder.addInt(1, value, 0);
    }

    public static void addField2(FlatBufferBuilder builder, int value) {
        builder.addInt(2, value, 0);
    }

    public static void addField3(FlatBufferBuilder builder, int value) {
        builder.addInt(3, value, 0);
    }

    public static int endRecordTable6(FlatBufferBuilder builder) {
        return builder.endObject();
    }
}
