/*
 * Writes FlatBuffers records with a FlatBufferBuilder. createRecord fills one table that has 28
 * field slots from scalar values and from offsets the caller got from earlier builder calls. The
 * three vector helpers are identical and each builds a vector of 4-byte offsets. Every method
 * returns the offset of what it built, for use as a field or root in a later builder call.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable7 extends Table {

    /**
     * Offset arguments must come from strings, vectors or tables built before this call, because
     * the builder cannot start another object while this table is open.
     */
    public static int createRecord(FlatBufferBuilder builder,
                                   int weight,
                                   long create_at,
                                   short related_description,
                                   int remark,
                                   int related_trans_hash,
                                   int related_data_set,
                                   int instanceid,
                                   int pos,
                                   int calloriesH,
                                   long ext_3,
                                   long ext_4,
                                   int price,
                                   int cnName,
                                   int calloriesL,
                                   int charDescription,
                                   int ext5,
                                   int name,
                                   int keyFeatures,
                                   int image,
                                   int longDescription,
                                   int calories,
                                   int shortDescription,
                                   byte achievement,
                                   int smid,
                                   int expirationDate,
                                   int step_data,
                                   int bytesData
    ) {
        // Reserves slots 0 through 27; each add below names one of these slot indices, and a value
        // equal to its default of 0 is not written unless the builder forces defaults.
        builder.startObject(28);
        // The 8-byte longs go first, then 4-byte ints and offsets, then the short and byte, so
        // larger values are aligned before smaller ones and less padding is needed.
        builder.addLong(11, ext_4, 0L);
        builder.addLong(10, ext_3, 0L);
        builder.addLong(2, create_at, 0L);
        builder.addOffset(27, bytesData, 0);
        builder.addOffset(26, step_data, 0);
        builder.addOffset(25, expirationDate, 0);
        builder.addOffset(24, smid, 0);
        builder.addOffset(22, shortDescription, 0);
        builder.addOffset(21, calories, 0);
        builder.addOffset(20, longDescription, 0);
        builder.addOffset(19, image, 0);
        builder.addOffset(18, keyFeatures, 0);
        builder.addOffset(17, name, 0);
        builder.addOffset(16, ext5, 0);
        builder.addOffset(15, charDescription, 0);
        builder.addInt(14, calloriesL, 0);
        builder.addOffset(13, cnName, 0);
        builder.addOffset(12, price, 0);
        builder.addOffset(9, calloriesH, 0);
        builder.addInt(8, pos, 0);
        builder.addOffset(7, instanceid, 0);
        builder.addOffset(6, related_data_set, 0);
        builder.addOffset(5, related_trans_hash, 0);
        builder.addOffset(4, remark, 0);
        builder.addOffset(1, 0, 0);
        builder.addOffset(0, weight, 0);
        builder.addShort(3, related_description, 0);
        builder.addByte(23, achievement, 0);
        // endObject writes the vtable for the slots set and returns the table's offset.
        return builder.endObject();
    }

    public static int createOffsetVector(FlatBufferBuilder builder, int[] offsets) {
        // Element size 4, count offsets.length, alignment 4; an empty array gives an empty vector.
        builder.startVector(4, offsets.length, 4);
        // The builder writes back to front, so adding in reverse leaves offsets[0] as element 0.
        for (int i = offsets.length - 1; i >= 0; i--) builder.addOffset(offsets[i]);
        return builder.endVector();
    }

    public static int createEntryVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) builder.addOffset(offsets[i]);
        return builder.endVector();
    }

    public static int createItemVector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) builder.addOffset(offsets[i]);
        return builder.endVector();
    }
}
