/*
 * Reads and writes a FlatBuffers table with nine slots: two floats, a double, four ints, a long
 * and a string offset. getRootAsReportEncoder positions a reader on a finished buffer, and the
 * accessors read each slot from it. createReportEncoder writes all nine slots in one table and
 * returns the table's offset.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReportEncoder extends Table {
  public static ReportEncoder getRootAsReportEncoder(ByteBuffer _bb) { return getRootAsReportEncoder(_bb, new ReportEncoder()); }
  /**
   * Forces little-endian order, as FlatBuffers requires. It then adds the root offset stored at
   * the buffer's position to that position to find the table.
   */
  public static ReportEncoder getRootAsReportEncoder(ByteBuffer _bb, ReportEncoder obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ReportEncoder __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Vtable offsets are 4 plus twice the slot number. __offset returns 0 for an absent field, and
   * the accessor then returns the same zero default the writer omits, so a written zero and a
   * missing field read alike.
   */
  public float floatValue0() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float floatValue1() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public double doubleValue() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public int intValue0() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int intValue1() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int intValue2() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int intValue3() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long longValue() { int o = __offset(18); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  /**
   * Unlike the numeric fields, an absent string reads as null.
   */
  public String stringValue() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * The string offset must be created in the builder before this call, because FlatBuffers does
   * not allow building another object between startObject and endObject.
   */
  public static int createReportEncoder(FlatBufferBuilder builder,
      float floatValue0,
      float floatValue1,
      double doubleValue,
      int intValue0,
      int intValue1,
      int intValue2,
      int intValue3,
      long longValue,
      int stringValueOffset) {
    builder.startObject(9);
    // Fields are added largest first, eight-byte before four-byte, to keep alignment padding
    // small; slot numbers, not call order, decide what each accessor reads.
    ReportEncoder.addLongField7(builder, longValue);
    ReportEncoder.addDoubleField2(builder, doubleValue);
    ReportEncoder.addOffsetField8(builder, stringValueOffset);
    ReportEncoder.addIntField6(builder, intValue3);
    ReportEncoder.addIntField5(builder, intValue2);
    ReportEncoder.addIntField4(builder, intValue1);
    ReportEncoder.addIntField3(builder, intValue0);
    ReportEncoder.addFloatField1(builder, floatValue1);
    ReportEncoder.addFloatField0(builder, floatValue0);
    return ReportEncoder.endReportEncoder(builder);
  }

  /**
   * Each adder passes a default of zero, and the builder skips a field equal to its default unless
   * it is set to force defaults.
   */
  public static void addFloatField0(FlatBufferBuilder builder, float FloatField0) { builder.addFloat(0, FloatField0, 0.0); }
  public static void addFloatField1(FlatBufferBuilder builder, float FloatField1) { builder.addFloat(1, FloatField1, 0.0); }
  public static void addDoubleField2(FlatBufferBuilder builder, double DoubleField2) { builder.addDouble(2, DoubleField2, 0.0); }
  public static void addIntField3(FlatBufferBuilder builder, int IntField3) { builder.addInt(3, IntField3, 0); }
  public static void addIntField4(FlatBufferBuilder builder, int IntField4) { builder.addInt(4, IntField4, 0); }
  public static void addIntField5(FlatBufferBuilder builder, int IntField5) { builder.addInt(5, IntField5, 0); }
  public static void addIntField6(FlatBufferBuilder builder, int IntField6) { builder.addInt(6, IntField6, 0); }
  public static void addLongField7(FlatBufferBuilder builder, long LongField7) { builder.addLong(7, LongField7, 0L); }
  public static void addOffsetField8(FlatBufferBuilder builder, int OffsetField8Offset) { builder.addOffset(8, OffsetField8Offset, 0); }
  public static int endReportEncoder(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
