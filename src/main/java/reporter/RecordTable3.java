/*
 * Writes one four-field FlatBuffers table holding an int, two offsets and a byte.
 * createRecordTable3 opens the object, adds every field and closes it, returning the table's
 * offset in the builder.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable3 extends Table
{
    public static int createRecordTable3(final FlatBufferBuilder builder, final int intValue, final int labelOffset, final int titleOffset, final byte byteValue) {
        // The label and title objects must be built before this call, because FlatBuffers forbids
        // creating them while this object is open.
        builder.startObject(4);
        // Fields are added largest first, with the offsets and the int before the byte, which
        // keeps alignment padding small. The slot numbers, not the call order, fix each field's
        // identity.
        addTitleOffset(builder, titleOffset);
        addLabelOffset(builder, labelOffset);
        addIntValue(builder, intValue);
        addByteValue(builder, byteValue);
        return endRecordTable3(builder);
    }

    public static void addIntValue(final FlatBufferBuilder builder, final int value)
    {
        // A value equal to the default 0 is omitted unless the builder forces defaults, and
        // readers then see 0.
        builder.addInt(0, value, 0);
    }
    public static void addLabelOffset(final FlatBufferBuilder builder, final int labelOffset)
    {
        builder.addOffset(1, labelOffset, 0);
    }
    public static void addTitleOffset(final FlatBufferBuilder builder, final int titleOffset)
    {
        builder.addOffset(2, titleOffset, 0);
    }

    public static void addByteValue(final FlatBufferBuilder builder, final byte value)
    {
        builder.addByte(3, value, 0);
    }

    public static int endRecordTable3(final FlatBufferBuilder builder)
    {
        return builder.endObject();
    }
}
