/*
 * Builds a three-field FlatBuffers table: slot 0 holds an offset to a value, slot 1 an offset to a
 * name, and slot 2 a boolean that defaults to false.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlatConfigTable extends Table {
    /**
     * Both offsets must be built before startObject, because FlatBuffers forbids nesting object
     * construction; zero offsets and a false flag equal the defaults and are not written.
     */
    public static int createFlatConfigTable(FlatBufferBuilder builder, int valueOffset, int nameOffset, boolean enabled) {
        builder.startObject(3);
        addNameOffset(builder, nameOffset);
        addValueOffset(builder, valueOffset);
        addEnabled(builder, enabled);
        return endFlatConfigTable(builder);
    }

    public static void addValueOffset(FlatBufferBuilder builder, int valueOffset) {
        builder.addOffset(0, valueOffset, 0);
    }

    public static void addNameOffset(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(1, nameOffset, 0);
    }

    public static void addEnabled(FlatBufferBuilder builder, boolean enabled) {
        builder.addBoolean(2, enabled, false);
    }

    public static int endFlatConfigTable(FlatBufferBuilder builder) {
        return builder.endObject();
    }
}
