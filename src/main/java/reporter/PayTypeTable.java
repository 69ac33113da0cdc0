/*
 * FlatBuffers helpers that write a two-field pay type table, with field 0 as an offset to the name
 * string and field 1 as an int type. createPayTypeTable opens the object, adds both fields, closes
 * it, and returns the table's offset.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PayTypeTable extends Table {

    /**
     * i must be the offset of a string already created in the builder before startObject, because
     * FlatBuffers forbids nested building; i2 is the type.
     */
    public static int createPayTypeTable(FlatBufferBuilder flatBufferBuilder, int i, int i2) {
        flatBufferBuilder.startObject(2);
        addTypeField(flatBufferBuilder, i2);
        addPayTypeStr(flatBufferBuilder, i);
        return endPayTypeTable(flatBufferBuilder);
    }

    public static void addPayTypeStr(FlatBufferBuilder flatBufferBuilder, int i) {
        flatBufferBuilder.addOffset(0, i, 0);
    }

    public static void addTypeField(FlatBufferBuilder flatBufferBuilder, int i) {
        // A type of 0 equals the default, so it is left out of the buffer unless the builder
        // forces defaults.
        flatBufferBuilder.addInt(1, i, 0);
    }

    public static int endPayTypeTable(FlatBufferBuilder flatBufferBuilder) {
        return flatBufferBuilder.endObject();
    }
}
