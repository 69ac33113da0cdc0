/*
 * Builds a FlatBuffers table with two int fields, value in slot 0 and count in slot 1, and returns
 * its offset in the builder.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable9 extends Table {

  public static int createRecord(FlatBufferBuilder builder,
      int value,
      int count) {
    builder.startObject(2);
    RecordTable9.addCount(builder, count);
    RecordTable9.addValue(builder, value);
    return RecordTable9.endRecord(builder);
  }

  /**
   * A value equal to the default 0 is left out of the buffer unless the builder forces defaults,
   * and reads back as 0.
   */
  public static void addValue(FlatBufferBuilder builder, int value) { builder.addInt(0, value, 0); }
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(1, count, 0); }
  public static int endRecord(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
