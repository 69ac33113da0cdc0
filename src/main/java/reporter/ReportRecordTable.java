/*
 * Writes one FlatBuffers table with 11 fields into a caller's builder. Slots 0, 1, 5, 7, 8, 9 and
 * 10 are offsets to objects already built. Slot 2 is a long, slot 3 a byte, and slots 4 and 6 are
 * ints. createRecord starts the object, adds every field, and ends it, returning the table's
 * offset for use in a parent object or in finish.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ReportRecordTable extends Table {
    /**
     * Every offset argument must come from an object finished in this builder before this call,
     * because FlatBuffers forbids building nested objects while a table is open.
     */
    public static int createRecord(FlatBufferBuilder builder, int value0, int value1, long value2, byte value3,
                                 int value4, int value5, int value6, int value7, int value8, int value9, int value10) {
        // The 11 reserves vtable slots 0 through 10. A slot index of 11 or more would fail in the
        // builder.
        builder.startObject(11);
        // Fields are added largest first: the 8-byte long, then the 4-byte offsets and ints, then
        // the byte. This keeps alignment padding small, and the chosen order does not change the
        // slots.
        addLongTwo(builder, value2);
        addOffsetTen(builder, value10);
        addOffsetNine(builder, value9);
        addOffsetEight(builder, value8);
        addOffsetSeven(builder, value7);
        addIntValueSix(builder, value6);
        addOffsetFive(builder, value5);
        addIntValueFour(builder, value4);
        addSecondOffset(builder, value1);
        addOffsetZero(builder, value0);
        addByteThree(builder, value3);
        return endRecord(builder);
    }

    public static void addOffsetZero(FlatBufferBuilder builder, int offset) {
        // With a default of 0, a zero value is left out of the table unless the builder forces
        // defaults. Readers then see the default.
        builder.addOffset(0, offset, 0);
    }

    public static void addSecondOffset(FlatBufferBuilder builder, int offset) {
        builder.addOffset(1, offset, 0);
    }

    public static void addLongTwo(FlatBufferBuilder builder, long value) {
        builder.addLong(2, value, 0L);
    }

    public static void addByteThree(FlatBufferBuilder builder, byte value) {
        builder.addByte(3, value, 0);
    }

    public static void addIntValueFour(FlatBufferBuilder builder, int value) {
        builder.addInt(4, value, 0);
    }

    public static void addOffsetFive(FlatBufferBuilder builder, int offset) {
        builder.addOffset(5, offset, 0);
    }

    public static void addIntValueSix(FlatBufferBuilder builder, int value) {
        builder.addInt(6, value, 0);
    }

    public static void addOffsetSeven(FlatBufferBuilder builder, int offset) {
        builder.addOffset(7, offset, 0);
    }

    public static void addOffsetEight(FlatBufferBuilder builder, int offset) {
        builder.addOffset(8, offset, 0);
    }

    public static void addOffsetNine(FlatBufferBuilder builder, int offset) {
        builder.addOffset(9, offset, 0);
    }

    public static void addOffsetTen(FlatBufferBuilder builder, int offset) {
        builder.addOffset(10, offset, 0);
    }

    /**
     * Closes the object opened by startObject and writes its vtable. It must pair with exactly one
     * startObject.
     */
    public static int endRecord(FlatBufferBuilder builder) {
        return builder.endObject();
    }
}
