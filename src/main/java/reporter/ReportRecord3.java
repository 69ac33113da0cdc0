/*
 * Reads and writes one FlatBuffers record table. Each getter looks up its field's vtable slot with
 * __offset and returns null, 0 or 0L when that field is absent. createRecord and the vector
 * helpers build a table with the same slot layout. Strings and vectors must be created before
 * createRecord, because FlatBuffers allows no nested building while an object is open.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of one record the server sends: an id, tags, priority, type, flags, titles,
 * label, message, timestamp and source. The collector writes it back with the id left out.
 */
public final class ReportRecord3 extends Table {
    /**
     * Points this accessor at the table that starts at byte i of bb and returns itself, so one
     * object can be reused for many records.
     */
    public ReportRecord3 __init(int i, ByteBuffer bb) { bb_pos = i; this.bb = bb; return this; }

    /**
     * Field slot n sits at vtable offset 4 + 2n, so offset 6 is the tags vector in slot 1. Element
     * j is a 4-byte offset located j * 4 bytes past the vector start, and j is not range-checked.
     */
    public String getTag(int j) { int o = __offset(6); return o != 0 ? __string(__vector(o) + j * 4) : null; }
    public int getTagCount() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
    public byte getPriority() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }
    public byte getType() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
    public byte getFlags() { int o = __offset(12); return o != 0 ? bb.get(o + bb_pos) : 0; }
    /** The title at j. */
    public String getTitle(int j) { int o = __offset(14); return o != 0 ? __string(__vector(o) + j * 4) : null; }
    public int getTitleCount() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }
    public String getLabel() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
    public String getMessage() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
    public long getTimestamp() { int o = __offset(20); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
    public String getSource() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }

    public static int createRecord(FlatBufferBuilder builder, int id, int tagsOffset, byte priority, byte type,
                                   byte flags, int titlesOffset, int labelOffset, int messageOffset,
                                   long timestamp, int sourceOffset) {
        // Fields are added largest first (the long, then the ints and offsets, then the bytes) to
        // reduce padding. The slot numbers, not the call order, fix the layout. A value equal to
        // its default 0 is left out, and the getters read it back as 0 or null.
        builder.startObject(10);
        builder.addLong(8, timestamp, 0L);
        builder.addOffset(9, sourceOffset, 0);
        builder.addOffset(7, messageOffset, 0);
        builder.addOffset(6, labelOffset, 0);
        builder.addOffset(5, titlesOffset, 0);
        builder.addOffset(1, tagsOffset, 0);
        builder.addInt(0, id, 0);
        builder.addByte(4, flags, 0);
        builder.addByte(3, type, 0);
        builder.addByte(2, priority, 0);
        return builder.endObject();
    }

    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        return createStringVector(builder, data);
    }

    public static int createTitleVector(FlatBufferBuilder builder, int[] data) {
        return createStringVector(builder, data);
    }

    private static int createStringVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // FlatBuffers builds vectors back to front, so the loop walks data in reverse to keep
        // element 0 first. data holds string offsets created earlier.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
}
