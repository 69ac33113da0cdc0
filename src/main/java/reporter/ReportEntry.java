/*
 * Holds one report entry's fields and writes an id, name offset and time as a three-field
 * FlatBuffers table.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;

public class ReportEntry {
    public boolean enabled;
    public int type;
    public long timestamp;
    public String name;
    public String value;
    public String key;

    /**
     * Writes one entry as a FlatBuffers table: id, name and time.
     */
    public static int createReportEntry(FlatBufferBuilder builder, int id, int nameOffset, long time) {
        // Fields go in slot order 2, 1, 0, long first; a value equal to its default 0 is left out
        // of the buffer.
        builder.startObject(3);
        builder.addLong(2, time, 0L);
        builder.addOffset(1, nameOffset, 0);
        builder.addInt(0, id, 0);
        return builder.endObject();
    }
}
