/*
 * Reads a FlatBuffers root table and exposes its single int field through getValue.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ConfigTable2 extends Table {

  public static ConfigTable2 getRootAsConfigTable(ByteBuffer _bb) { return getRootAsConfigTable(_bb, new ConfigTable2()); }
  /**
   * Switches the passed buffer to little-endian, then reads the root offset relative to the
   * buffer's current position.
   */
  public static ConfigTable2 getRootAsConfigTable(ByteBuffer _bb, ConfigTable2 obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ConfigTable2 init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Returns 0 when the field is absent from the table's vtable.
   */
  public int getValue() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
