/*
 * Writes the table through a FlatBufferBuilder in two steps. First, each stream's int vector is
 * built with its create...Vector method. Then createAudioVolumeTable records the eight vector
 * offsets as the table's fields. The vectors must be finished before startObject, because
 * FlatBuffers does not allow building a vector inside an open table.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table of [current, max] volume pairs: ring, voice call, music, alarm, system,
 * notification, DTMF and app.
 */
public final class AudioVolumeTable extends Table {

    /**
     * Each parameter is an offset returned by a create...Vector call on the same builder. Fields 0
     * to 7 are ring through app, in the order given in the class comment.
     */
    public static int createAudioVolumeTable(FlatBufferBuilder builder, int ring, int voiceCall, int music,
                                             int alarm, int system, int notification, int dtmf, int app) {
        builder.startObject(8);
        // Fields are added from the highest index down. With a default of 0, an offset of 0 leaves
        // that field out of the table.
        builder.addOffset(7, app, 0);
        builder.addOffset(6, dtmf, 0);
        builder.addOffset(5, notification, 0);
        builder.addOffset(4, system, 0);
        builder.addOffset(3, alarm, 0);
        builder.addOffset(2, music, 0);
        builder.addOffset(1, voiceCall, 0);
        builder.addOffset(0, ring, 0);
        return builder.endObject();
    }

    private static int createIntVector(FlatBufferBuilder builder, int[] data) {
        // Element size and alignment are both 4 bytes for ints. FlatBuffers builds back to front,
        // so adding from the last index keeps the original order: {3, 15} reads back as 3, then
        // 15.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    /**
     * All eight wrappers use the same encoding; the name only says which field the vector is meant
     * for.
     */
    public static int createRingVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
    public static int createVoiceCallVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
    public static int createMusicVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
    public static int createAlarmVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
    public static int createSystemVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
    public static int createNotificationVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
    public static int createDtmfVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
    public static int createAppVector(FlatBufferBuilder builder, int[] data) { return createIntVector(builder, data); }
}
