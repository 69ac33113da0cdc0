package reporter;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Vectors of finished tables for the collection tasks.
 */
public final class ItemVectorHelper {
    private ItemVectorHelper() {
    }

    /** A vector of table offsets, in array order. */
    public static int createVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }
}
