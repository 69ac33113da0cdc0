/*
 * Builds a five-field FlatBuffers table. create opens the object, adds each field by slot and
 * closes it, returning the finished table's offset. The two offset fields are added before the
 * three bytes, largest first, which keeps the builder's alignment padding small.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable8 extends Table {
  public static int create(FlatBufferBuilder builder, byte firstByte, byte secondByte, int firstValue, byte thirdByte, int lastValue) {
     builder.startObject(5);
     // Slots 4 and 2 take offsets of objects already finished in this builder, because a
     // FlatBuffers table cannot be built while another is open.
     addSecondValue(builder, lastValue);
     addFirstValue(builder, firstValue);
     addThirdByte(builder, thirdByte);
     addSecondByte(builder, secondByte);
     addFirstByte(builder, firstByte);
     return endRecord(builder);
   }

  /**
   * A value equal to the default of 0 is left out unless the builder forces defaults, and readers
   * then get 0 back.
   */
  public static void addFirstByte(FlatBufferBuilder builder, byte first) { builder.addByte(0, first, (byte)0); }
  public static void addSecondByte(FlatBufferBuilder builder, byte secondByte) { builder.addByte(1, secondByte, (byte)0); }
  public static void addFirstValue(FlatBufferBuilder builder, int firstValue) { builder.addOffset(2, firstValue, 0); }
  public static void addThirdByte(FlatBufferBuilder builder, byte third) { builder.addByte(3, third, (byte)0); }
  public static void addSecondValue(FlatBufferBuilder builder, int secondValue) { builder.addOffset(4, secondValue, 0); }
  public static int endRecord(FlatBufferBuilder builder) {
    int off = builder.endObject();
    return off;
  }
}
