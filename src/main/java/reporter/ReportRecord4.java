/*
 * Writes a ten-slot FlatBuffers table in which every slot holds a 32-bit offset to data already in
 * the builder, plus helpers that build offset vectors for slots 0 to 7. Callers first create each
 * child object or vector, then pass the resulting offsets to createReportRecord4. Alternatively,
 * they call startObject, the addSlot methods and endReportRecord4 themselves. FlatBuffers does not
 * allow building children while a table is open.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ReportRecord4 extends Table{

    /**
     * Each argument must be an offset returned earlier by this builder; a value of 0 leaves that
     * slot absent, since the default passed to addOffset is 0.
     */
    public static int createReportRecord4(FlatBufferBuilder builder,
                                          int f0,
                                          int f1,
                                          int f2,
                                          int f3,
                                          int f4,
                                          int f5,
                                          int f6,
                                          int f7,
                                          int f8,
                                          int f9) {
        builder.startObject(10);
        // Slots are added from last to first; the slot numbers, not the call order, decide where
        // each field is read from.
        ReportRecord4.addSlot9(builder, f9);
        ReportRecord4.addSlot8(builder, f8);
        ReportRecord4.addSlot7(builder, f7);
        ReportRecord4.addSlot6(builder, f6);
        ReportRecord4.addSlot5(builder, f5);
        ReportRecord4.addSlot4(builder, f4);
        ReportRecord4.addSlot3(builder, f3);
        ReportRecord4.addSlot2(builder, f2);
        ReportRecord4.addSlot1(builder, f1);
        ReportRecord4.addSlot0(builder, f0);
        return ReportRecord4.endReportRecord4(builder);
    }

    public static void addSlot0(FlatBufferBuilder builder, int f0) {
        // addOffset with a default of 0 writes nothing for 0 unless the builder forces defaults,
        // so an unset field reads back as absent.
        builder.addOffset(0, f0, 0);
    }

    /**
     * Packs the given offsets as a vector of 4-byte elements with 4-byte alignment and returns the
     * vector's offset for addSlot0; the other createSlotNVector helpers work the same way.
     */
    public static int createSlot0Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // The builder grows from back to front, so elements are added in reverse to keep data[0]
        // first when the vector is read.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot1(FlatBufferBuilder builder, int f1) {
        builder.addOffset(1, f1, 0);
    }

    public static int createSlot1Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot2(FlatBufferBuilder builder, int f2) {
        builder.addOffset(2, f2, 0);
    }

    public static int createSlot2Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot3(FlatBufferBuilder builder, int f3) {
        builder.addOffset(3, f3, 0);
    }

    public static int createSlot3Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot4(FlatBufferBuilder builder, int f4) {
        builder.addOffset(4, f4, 0);
    }

    public static int createSlot4Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot5(FlatBufferBuilder builder, int f5) {
        builder.addOffset(5, f5, 0);
    }

    public static int createSlot5Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot6(FlatBufferBuilder builder, int f6) {
        builder.addOffset(6, f6, 0);
    }

    public static int createSlot6Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot7(FlatBufferBuilder builder, int f7) {
        builder.addOffset(7, f7, 0);
    }

    public static int createSlot7Vector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSlot8(FlatBufferBuilder builder, int f8) {
        builder.addOffset(8, f8, 0);
    }

    public static void addSlot9(FlatBufferBuilder builder, int f9) {
        builder.addOffset(9, f9, 0);
    }

    /**
     * Closes the open table and returns its offset, which callers can store in a parent or pass to
     * the builder's finish.
     */
    public static int endReportRecord4(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
