/*
 * Builds one five-slot FlatBuffers table for a sensor record; the name, string-type and vendor
 * strings must already be in the builder and are passed in as offsets.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table of one sensor: type, name, string type, version and vendor.
 */
public final class SensorTable extends Table {

    public static int createItem(FlatBufferBuilder builder, int type, int nameOffset, int stringTypeOffset,
                                 int version, int vendorOffset) {
        builder.startObject(5);
        // Slots go from 4 down to 0; a value equal to its default of 0 is left out of the table.
        builder.addOffset(4, vendorOffset, 0);
        builder.addInt(3, version, 0);
        builder.addOffset(2, stringTypeOffset, 0);
        builder.addOffset(1, nameOffset, 0);
        builder.addInt(0, type, 0);
        return builder.endObject();
    }
}
