/*
 * Reads the fields of a FlatBuffers table in place from a ByteBuffer. init places the accessor at
 * the start of a table. After that, each getter looks up its vtable slot and returns the stored
 * value, or a default when the field was not written: null for strings and 0 for ints.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class WeatherTable2 extends Table {

  /**
   * Returns this, so one instance can be moved to another table and reused. The getters read bb
   * and bb_pos, so init must be called before them.
   */
  public final WeatherTable2 init(int _i, ByteBuffer _bb) {
    bb_pos = _i;
    bb = _bb;
    return this;
  }

  public final String getName() {
    // Slots run 4, 6, 8 and so on up to 40. Each field takes the next 2-byte vtable entry, so
    // field n uses slot 4 + 2n.
    int o = __offset(4); 
    // __offset gives 0 for an absent field. Otherwise the offset is relative to the table start,
    // so bb_pos is added before reading.
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final int getVersionCode() {
    int o = __offset(6);
    // An absent int reads as 0, so a stored 0 and a missing field look the same.
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  public final String getVersionName() {
    int o = __offset(8); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getDownloadUrl() {
    int o = __offset(10); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getDownloadMd5() {
    int o = __offset(12); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final int getDownloadSize() {
    int o = __offset(14);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

  public final String getDigest() {
    int o = __offset(16); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getTitle() {
    int o = __offset(18); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getSubtitle() {
    int o = __offset(20); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getIconUrl() {
    int o = __offset(22); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getBadge() {
    int o = __offset(24); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getAlias() {
    int o = __offset(26); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getState() {
    int o = __offset(28);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getNextIconUrl() {
    int o = __offset(30);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getNextTitle() {
    int o = __offset(32); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getNextSubtitle() {
    int o = __offset(34);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getActionLabel() {
    int o = __offset(36); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getActionIcon() {
    int o = __offset(38); 
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final int getFlags() {
    int o = __offset(40);
    return o != 0 ? bb.getInt(o + bb_pos) : 0;
  }

}
