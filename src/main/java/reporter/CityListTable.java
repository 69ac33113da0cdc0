/*
 * Reads a FlatBuffers table out of a byte buffer and reaches its nested item table through a field
 * reference.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CityListTable extends Table {
  public static CityListTable getRootAsCityListTable(ByteBuffer _bb) { return getRootAsCityListTable(_bb, new CityListTable()); }
  /**
   * The first int at the current position is an offset relative to that position; adding them
   * gives the root table's absolute start.
   */
  public static CityListTable getRootAsCityListTable(ByteBuffer _bb, CityListTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public CityListTable assign(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public CityItemTable getItems() { return getItems(new CityItemTable()); }
  /**
   * __offset returns 0 when the field is absent, and null is returned then.
   */
  public CityItemTable getItems(CityItemTable obj) { int o = __offset(10); return o != 0 ? obj.assign(__indirect(o + bb_pos), bb) : null; }
}
