/*
 * FlatBuffers table accessor that reads a message string, a type, a placement vector and a version
 * from a little-endian buffer; absent fields yield null or 0.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ReportMessage extends Table {
  /**
   * Switches the buffer to little-endian and follows the root table offset stored at its current
   * position.
   */
  public static ReportMessage getRootAs(ByteBuffer _bb) { ReportMessage obj = new ReportMessage(); _bb.order(ByteOrder.LITTLE_ENDIAN); obj.bb_pos = _bb.getInt(_bb.position()) + _bb.position(); obj.bb = _bb; return obj; }

  public String getMessage() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public short getType() { int o = __offset(6); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
  /**
   * Creates a new PlacementTable on each call; callers keep j below getItemsLength.
   */
  public PlacementTable getPlacement(int j) { PlacementTable obj = new PlacementTable(); int o = __offset(8); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int getItemsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public int getVersion() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
