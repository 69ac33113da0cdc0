/*
 * Reads one table of a FlatBuffers buffer in place, without copying it. assign points the object
 * at a table position, so one instance can be reused for many tables. Each getter looks up its
 * field's vtable slot and reads the value there.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of one strategy answer (the items of a CityListTable). Vtable slots 4 to 40
 * are fields 0 to 18; an absent field reads as 0, false or null.
 */
public final class CityItemTable extends Table {
  public CityItemTable assign(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * __offset gives 0 when the field is absent, and the default is then returned; otherwise the
   * value sits at o + bb_pos. Slot 4 is field 0 and slot 6 is field 1, so slot = 4 + 2 × field
   * index.
   */
  public int getId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String getName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public int getType() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String getValue() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public int getCount() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String getSource() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public int getFlag() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * A bool is stored as one byte, and any non-zero byte reads as true.
   */
  public boolean getEnabled() { int o = __offset(18); return o != 0 && bb.get(o + bb_pos) != 0; }
  public String getTag() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Read as an 8-byte long, unlike the int fields around it.
   */
  public long getVersion() { int o = __offset(22); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int getKind() { int o = __offset(24); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getLevel() { int o = __offset(26); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getStatus() { int o = __offset(28); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getRate() { int o = __offset(30); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getLimit() { int o = __offset(32); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getRetry() { int o = __offset(34); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getScore() { int o = __offset(36); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int getMode() { int o = __offset(38); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String getExtra() { int o = __offset(40); return o != 0 ? __string(o + bb_pos) : null; }
}
