/*
 * FlatBuffers table reader exposing two optional string fields, key and value, from a buffer.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReportTable2 extends Table {
  public static ReportTable2 getRootAsReportTable2(ByteBuffer _bb) { return getRootAsReportTable2(_bb, new ReportTable2()); }
  /**
   * Sets the buffer to little-endian and adds the root offset stored at the current position to
   * that position, giving the table start.
   */
  public static ReportTable2 getRootAsReportTable2(ByteBuffer _bb, ReportTable2 obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ReportTable2 __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Vtable slots 4 and 6 hold key and value; an absent field returns null.
   */
  public String key() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String value() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
}
