package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ThreeFieldTable extends Table {
  /**
   * Creates a ThreeFieldTable object at the current buffer position.
   * 
   * @param builder The FlatBufferBuilder to which to add the table.
   * @return Table offset corresponding to the newly created table.
   */
  public static int create(FlatBufferBuilder builder, int conf, int authority, int provider) {
    // Reserves three field slots. Fields go in from third to first, and end() must close the table
    // before another object starts.
    builder.startObject(3);
    ThreeFieldTable.addThird(builder, provider);
    ThreeFieldTable.addSecond(builder, authority);
    ThreeFieldTable.addFirst(builder, conf);
    return ThreeFieldTable.end(builder);
  }

  /**
   * Adds the first offset field to the buffer.
   * 
   * @param builder The FlatBufferBuilder to which to add the field.
   * @param conf The field's data.
   */
  public static void addFirst(FlatBufferBuilder builder, int conf) {
    // Slot 0 with default 0, so an offset of 0 is not written unless the builder forces defaults.
    builder.addOffset(0, conf, 0);
  }

  /**
   * Adds the second offset field to the buffer.
   * 
   * @param builder The FlatBufferBuilder to which to add the field.
   * @param authority The field's data.
   */
  public static void addSecond(FlatBufferBuilder builder, int authority) {
    // Slot 1, default 0.
    builder.addOffset(1, authority, 0);
  }

  /**
   * Adds the third offset field to the buffer.
   * 
   * @param builder The FlatBufferBuilder to which to add the field.
   * @param provider The field's data.
   */
  public static void addThird(FlatBufferBuilder builder, int provider) {
    // Slot 2, default 0.
    builder.addOffset(2, provider, 0);
  }

  /**
   * Copies an array of table offsets into the FlatBufferBuilder as a vector.
   * 
   * @param builder The FlatBufferBuilder to which to add the data.
   * @param data An array of table offsets.
   * @return A vector offset containing the vector as it exists in the FlatBufferBuilder
   */
  public static int createVector(FlatBufferBuilder builder, int[] data) {
    // Elements are 4-byte offsets, aligned to 4. Each one must point to an object that is already
    // finished.
    builder.startVector(4, data.length, 4);
    // The builder writes backwards, so adding from the last element keeps the original order. For
    // example, [a, b, c] is added as c, b, a.
    for (int i = data.length - 1; i >= 0; i--)
      builder.addOffset(data[i]);
    return builder.endVector();
  }

  /**
   * Ends the table being built and returns its offset.
   * 
   * @param builder The FlatBufferBuilder that contains the data.
   */
  public static int end(FlatBufferBuilder builder) {
    // Returns the table's offset to pass to a parent field or vector.
    return builder.endObject();
  }
}
