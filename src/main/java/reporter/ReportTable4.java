/*
 * FlatBuffers table for a thirteen-field report record. Readers locate each field through the
 * vtable and return a default when it is absent; writers add fields between startObject and
 * endReportTable4. String fields must be built as offsets in the same builder before
 * createReportTable4 starts the table.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReportTable4 extends Table {
  public static ReportTable4 getRootAsReportTable4(ByteBuffer _bb) { return getRootAsReportTable4(_bb, new ReportTable4()); }
  /**
   * The root offset is read relative to the buffer's current position, so the buffer must be
   * positioned at the start of the FlatBuffer data.
   */
  public static ReportTable4 getRootAsReportTable4(ByteBuffer _bb, ReportTable4 obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ReportTable4 init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Vtable offsets follow 4 plus 2 times the field index: id is index 0 at offset 4, weight index
   * 2 at offset 8, detail index 12 at offset 28.
   */
  public int id() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * String fields return null when absent, while scalars fall back to zero.
   */
  public String name() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public double weight() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double scale() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double angle() { int o = __offset(12); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public float offsetX() { int o = __offset(14); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float offsetY() { int o = __offset(16); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  /**
   * A byte field written with default 0; a stored value of 0 reads the same as an absent one.
   */
  public byte flag() { int o = __offset(18); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public int count() { int o = __offset(20); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public float threshold() { int o = __offset(22); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public String label() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public long timestamp() { int o = __offset(26); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String detail() { int o = __offset(28); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * The name, label and detail arguments are offsets of strings already written into this builder,
   * not the strings themselves.
   */
  public static int createReportTable4(FlatBufferBuilder builder,
      int id,
      int nameOffset,
      double weight,
      double scale,
      double angle,
      float offsetX,
      float offsetY,
      byte flag,
      int count,
      float threshold,
      int labelOffset,
      long timestamp,
      int detailOffset) {
    // Thirteen slots match field indexes 0 to 12 used by the add methods.
    builder.startObject(13);
    // Fields are added largest first, the 8-byte long and doubles, then 4-byte values and offsets,
    // then the 1-byte flag, which keeps alignment padding small; the order does not change the
    // slot each value lands in.
    ReportTable4.addTimestamp(builder, timestamp);
    ReportTable4.addAngle(builder, angle);
    ReportTable4.addScale(builder, scale);
    ReportTable4.addWeight(builder, weight);
    ReportTable4.addDetail(builder, detailOffset);
    ReportTable4.addLabel(builder, labelOffset);
    ReportTable4.addThreshold(builder, threshold);
    ReportTable4.addCount(builder, count);
    ReportTable4.addOffsetY(builder, offsetY);
    ReportTable4.addOffsetX(builder, offsetX);
    ReportTable4.addName(builder, nameOffset);
    ReportTable4.addId(builder, id);
    ReportTable4.addFlag(builder, flag);
    return ReportTable4.endReportTable4(builder);
  }

  /**
   * The builder omits a field equal to its default, and the reader then returns that same default,
   * so zero values round-trip without taking space.
   */
  public static void addId(FlatBufferBuilder builder, int id) { builder.addInt(0, id, 0); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(1, nameOffset, 0); }
  public static void addWeight(FlatBufferBuilder builder, double weight) { builder.addDouble(2, weight, 0.0); }
  public static void addScale(FlatBufferBuilder builder, double scale) { builder.addDouble(3, scale, 0.0); }
  public static void addAngle(FlatBufferBuilder builder, double angle) { builder.addDouble(4, angle, 0.0); }
  public static void addOffsetX(FlatBufferBuilder builder, float offsetX) { builder.addFloat(5, offsetX, 0.0); }
  public static void addOffsetY(FlatBufferBuilder builder, float offsetY) { builder.addFloat(6, offsetY, 0.0); }
  public static void addFlag(FlatBufferBuilder builder, byte flag) { builder.addByte(7, flag, 0); }
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(8, count, 0); }
  public static void addThreshold(FlatBufferBuilder builder, float threshold) { builder.addFloat(9, threshold, 0.0); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(10, labelOffset, 0); }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(11, timestamp, 0); }
  public static void addDetail(FlatBufferBuilder builder, int detailOffset) { builder.addOffset(12, detailOffset, 0); }
  /**
   * Returns the table's offset within the builder, which the caller still has to finish or embed
   * in another table.
   */
  public static int endReportTable4(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
