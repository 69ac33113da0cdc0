/*
 * Read and build helpers for a FlatBuffers table with two string fields: placementKey in slot 0
 * and placementValue in slot 1, at vtable offsets 4 and 6. __init points the view at a table
 * position in a buffer. An absent field reads as null.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class PlacementTable extends Table {
  public final PlacementTable __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public final String placementKey() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  public final String placementValue() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * Both string offsets must be created in the builder before this call, because FlatBuffers
   * cannot start a string while an object is open.
   */
  public static int createPlacementTable(FlatBufferBuilder builder,
      int placementKeyOffset,
      int placementValueOffset) {
    builder.startObject(2);
    builder.addOffset(1, placementValueOffset, 0);
    builder.addOffset(0, placementKeyOffset, 0);
    return builder.endObject();
  }
}
