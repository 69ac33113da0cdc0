/*
 * Writes a FlatBuffers table with one offset field in slot 0 and returns the table's offset.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SingleOffsetTable extends Table {

    /**
     * 创建具备单个字段的table
     */
    public static int create(FlatBufferBuilder builder, int fieldOffset) {
        builder.startObject(1);
        // With a default of 0, an offset of 0 is not written unless the builder forces defaults.
        builder.addOffset(0, fieldOffset, 0);
        return builder.endObject();
    }

}
