/*
 * Writes a FlatBuffers table holding a float scale and an offset to a vector of shorts. Build the
 * vector with createItemsVector first, then pass its offset to createScaledItemsTable, since
 * nested objects cannot be created while a table is open.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ScaledItemsTable extends Table
{
    public static int createScaledItemsTable(final FlatBufferBuilder builder, final float scale, final int itemsOffset) {
        builder.startObject(2);
        addItemsOffset(builder, itemsOffset);
        addScale(builder, scale);
        return endScaledItemsTable(builder);
    }

    public static void addScale(final FlatBufferBuilder builder, final float scale)
    {
        // A scale of 0 equals the default and is left out unless defaults are forced.
        builder.addFloat(0, scale, 0.0);
    }

    public static void addItemsOffset(final FlatBufferBuilder builder, final int itemsOffset)
    {
        builder.addOffset(1, itemsOffset, 0);
    }

    public static int createItemsVector(final FlatBufferBuilder builder, final short[] data) {
        // Element size and alignment are both 2 bytes, one short each.
        builder.startVector(2, data.length, 2);
        // The builder writes back to front, so adding from the last element leaves the vector in
        // its original order.
        for (int i = data.length - 1; i >= 0; --i) {
            builder.addShort(data[i]);
        }
        return builder.endVector();
    }

    public static int endScaledItemsTable(final FlatBufferBuilder builder)
    {
        return builder.endObject();
    }
}
