/*
 * Writes a two-slot FlatBuffers table with a name offset in slot 0 and a value offset in slot 1;
 * both offsets must already exist in the builder.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class OffsetPairTable extends Table {
  public static int createOffsetPairTable(FlatBufferBuilder builder,
      int nameOffset,
      int valueOffset) {
    builder.startObject(2);
    builder.addOffset(1, valueOffset, 0);
    builder.addOffset(0, nameOffset, 0);
    return builder.endObject();
  }
}
