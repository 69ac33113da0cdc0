/*
 * FlatBuffers table reading a response whose single read field, code, sits at vtable offset 6 and
 * defaults to 0 when absent.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReportResponse extends Table {
  public static ReportResponse getRootAsReportResponse(ByteBuffer _bb) { return getRootAsReportResponse(_bb, new ReportResponse()); }
  /**
   * The buffer is set to little-endian, and the root table lies at the int stored at the current
   * position plus that position.
   */
  public static ReportResponse getRootAsReportResponse(ByteBuffer _bb, ReportResponse obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ReportResponse init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public int code() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
