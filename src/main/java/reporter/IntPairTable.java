/*
 * Writes FlatBuffers tables that hold two int fields, and vectors of offsets to such tables.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntPairTable extends Table {
  public static int createIntPair(FlatBufferBuilder builder, int first, int second) {
    // Two field slots are reserved: first goes in slot 0 and second in slot 1. Both default to 0,
    // so FlatBuffers leaves a zero value out of the buffer.
    builder.startObject(2);
    IntPairTable.addSecond(builder, second);
    IntPairTable.addFirst(builder, first);
    return IntPairTable.endIntPair(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addInt(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addInt(1, second, 0); }
  public static int createVector(FlatBufferBuilder builder, int[] data) {
    builder.startVector(4, data.length, 4);
    // FlatBufferBuilder writes back to front, so filling from the last element makes data[0] the
    // first entry in the finished vector.
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static int endIntPair(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
