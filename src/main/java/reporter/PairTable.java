/*
 * Builds a two-field FlatBuffers table whose fields are both offsets.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PairTable extends Table {
    public static int createPair(FlatBufferBuilder builder, int left, int right) {
        // Slot numbers, not call order, decide where each field lands. An offset equal to the
        // default 0 is omitted.
        builder.startObject(2);
        addSecond(builder, right);
        addFirst(builder, left);
        return endPair(builder);
    }

    public static void addFirst(FlatBufferBuilder builder, int first) {
        builder.addOffset(0, first, 0);
    }

    public static void addSecond(FlatBufferBuilder builder, int second) {
        builder.addOffset(1, second, 0);
    }

    public static int endPair(FlatBufferBuilder env) {
        return env.endObject();
    }
}
