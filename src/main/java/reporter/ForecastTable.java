/*
 * Reads and builds a FlatBuffers table with four float vectors, one 64-bit value and one string
 * label. Reading starts at getRootAsForecastTable, which places an accessor on the table. Each
 * getter then finds its field through the table's vtable and falls back to 0, 0L or null when that
 * field was never written. To build one, create the vectors and the label string first, then call
 * createForecastTable, because the builder cannot start a vector while an object is open.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ForecastTable extends Table {
  public static ForecastTable getRootAsForecastTable(ByteBuffer buffer) { return getRootAsForecastTable(buffer, new ForecastTable()); }
  /**
   * Switches the caller's buffer to little-endian as a side effect. The int at the current
   * position is a relative offset, so adding the position gives the table's absolute start;
   * passing an existing obj reuses it instead of allocating a new accessor.
   */
  public static ForecastTable getRootAsForecastTable(ByteBuffer buffer, ForecastTable obj) { buffer.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(buffer.getInt(buffer.position()) + buffer.position(), buffer)); }
  public ForecastTable __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Slot 4 is the first field's vtable entry. Element j is read at the vector's data start plus
   * 4*j with no bounds check, so j must stay below vector1Length().
   */
  public float vector1(int j) { int o = __offset(4); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int vector1Length() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public float vector2(int j) { int o = __offset(6); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int vector2Length() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public float vector3(int j) { int o = __offset(8); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int vector3Length() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public float vector4(int j) { int o = __offset(10); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int vector4Length() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Scalars sit inline in the table, so the long is read at bb_pos + o rather than through an
   * indirection like the vectors and the label.
   */
  public long value() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String label() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createForecastTable(FlatBufferBuilder builder,
      int vector1Offset,
      int vector2Offset,
      int vector3Offset,
      int vector4Offset,
      long value,
      int labelOffset) {
    // Six slots match the field indices 0 to 5 that the add methods use.
    builder.startObject(6);
    // The 8-byte long is added before the 4-byte offsets to keep alignment padding low; readers
    // find each field by its slot index, not by this order.
    ForecastTable.addValue(builder, value);
    ForecastTable.addLabel(builder, labelOffset);
    ForecastTable.addVector4(builder, vector4Offset);
    ForecastTable.addVector3(builder, vector3Offset);
    ForecastTable.addVector2(builder, vector2Offset);
    ForecastTable.addVector1(builder, vector1Offset);
    return ForecastTable.endForecastTable(builder);
  }

  public static void addVector1(FlatBufferBuilder builder, int vector1Offset) { builder.addOffset(0, vector1Offset, 0); }
  /**
   * Elements are pushed last to first because the builder writes backwards, so data[0] is what
   * vector1(0) later returns; an empty array gives a zero-length vector.
   */
  public static int createVector1(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static void addVector2(FlatBufferBuilder builder, int vector2Offset) { builder.addOffset(1, vector2Offset, 0); }
  public static int createVector2(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static void addVector3(FlatBufferBuilder builder, int vector3Offset) { builder.addOffset(2, vector3Offset, 0); }
  public static int createVector3(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static void addVector4(FlatBufferBuilder builder, int vector4Offset) { builder.addOffset(3, vector4Offset, 0); }
  public static int createVector4(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  /**
   * A value equal to the default 0L is left out of the buffer, and value() returns 0L for the
   * missing slot, so both cases read back the same.
   */
  public static void addValue(FlatBufferBuilder builder, long value) { builder.addLong(4, value, 0L); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(5, labelOffset, 0); }
  public static int endForecastTable(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
