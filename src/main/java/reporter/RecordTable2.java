/*
 * A FlatBuffers table accessor. init points it at a table position in a buffer, and each getter
 * reads one vtable slot, giving null or 0 when the field is absent.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RecordTable2 extends Table {

  public final RecordTable2 init(int _i, ByteBuffer _bb) {
    bb_pos = _i;
    bb = _bb;
    return this;
  }

  public final String getName() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final String getUrl() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }

  public final byte getType() {
    int o = __offset(8);
    return o != 0 ? bb.get(o + bb_pos) : 0;
  }
}
