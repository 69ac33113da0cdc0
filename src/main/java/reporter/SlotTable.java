/*
 * FlatBuffers helpers that write one eight-field table in a single call. createSlotTable starts
 * the object, adds each field through its addSlot method, ends the object and returns the table's
 * offset.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SlotTable
      extends Table {
  public static int createSlotTable(FlatBufferBuilder builder, int slot0,
                                    int slot1, int slot2, int slot3,
                                    int slot4, int slot5, int slot6, int slot7) {

    // Fields are added from last to first. No other table may be under construction in this
    // builder, and every offset passed in must already be finished in the same builder.
    builder.startObject(8);
    addSlot7(builder, slot7);
    addSlot6(builder, slot6);
    addSlot5(builder, slot5);
    addSlot4(builder, slot4);
    addSlot3(builder, slot3);
    addSlot2(builder, slot2);
    addSlot1(builder, slot1);
    addSlot0(builder, slot0);


    return endSlotTable(builder);
  }

  /**
   * Slots 0 and 3 are scalar ints, and the others are offsets to objects written earlier. A value
   * equal to the default 0 is skipped unless the builder forces defaults, so readers see 0 either
   * way.
   */
  public static void addSlot0(FlatBufferBuilder builder, int value) {
    builder.addInt(0, value, 0);
  }

  public static void addSlot1(FlatBufferBuilder builder, int value) {
    builder.addOffset(1, value, 0);
  }

  public static void addSlot2(FlatBufferBuilder builder, int value) {
    builder.addOffset(2, value, 0);
  }

  public static void addSlot3(FlatBufferBuilder builder, int value) {
    builder.addInt(3, value, 0);
  }

  public static void addSlot4(FlatBufferBuilder builder, int value) {
    builder.addOffset(4, value, 0);
  }

  public static void addSlot5(FlatBufferBuilder builder, int value) {
    builder.addOffset(5, value, 0);
  }

  public static void addSlot6(FlatBufferBuilder builder, int value) {
    builder.addOffset(6, value, 0);
  }

  public static void addSlot7(FlatBufferBuilder builder, int value) {
    builder.addOffset(7, value, 0);
  }

  public static int endSlotTable(FlatBufferBuilder builder) {
    // Writes the vtable and returns the offset by which this table is referenced.
    return builder.endObject();
  }
}
