/*
 * Builds a FlatBuffers table with two offset fields, first in slot 0 and second in slot 1, plus
 * vectors of offsets to fill them. Vectors and any referenced objects must be finished before
 * createItemTable opens the table, because FlatBuffers does not allow nested construction.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ItemTable extends Table {
    public static int createItemTable(FlatBufferBuilder builder, int first, int second) {
        builder.startObject(2);
        // Each field's position comes from its slot number, not call order, so adding second
        // before first still stores first in slot 0.
        ItemTable.addSecond(builder, second);
        ItemTable.addFirst(builder, first);
        return ItemTable.endItemTable(builder);
    }

    public static void addFirst(FlatBufferBuilder builder, int first) {
        // With default 0, an offset of 0 is left out of the table unless the builder forces
        // defaults.
        builder.addOffset(0, first, 0);
    }

    public static int createFirstVector(FlatBufferBuilder builder, int[] data) {
        // Element size 4 and alignment 4, one int offset per element.
        builder.startVector(4, data.length, 4);
        // FlatBuffers builds back to front, so adding from the last index leaves data[0] as
        // element 0.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSecond(FlatBufferBuilder builder, int second) {
        builder.addOffset(1, second, 0);
    }

    public static int createSecondVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int endItemTable(FlatBufferBuilder builder) {
        // Returns the table's offset, to be used as a root or stored in another table.
        int o = builder.endObject();
        return o;
    }
}
