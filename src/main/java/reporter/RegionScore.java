/*
 * Reads and builds a FlatBuffers table with four fields: a float vector of values, a float vector
 * of scores, a long timestamp and a region string. To write one, create the two vectors and the
 * string first, then call createRegionScore and finish the builder with the returned offset.
 * Reading starts with getRootAsRegionScore on the finished buffer.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RegionScore extends Table {
  public static RegionScore getRootAsRegionScore(ByteBuffer _bb) { return getRootAsRegionScore(_bb, new RegionScore()); }
  /**
   * The buffer is switched to little-endian, and the root table's position is the int stored at
   * the current position plus that position.
   */
  public static RegionScore getRootAsRegionScore(ByteBuffer _bb, RegionScore obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public RegionScore init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * A missing field reads as 0. Indices are not bounds-checked, so j must be below valuesLength().
   */
  public float values(int j) { int o = __offset(4); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int valuesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public float scores(int j) { int o = __offset(6); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0; }
  public int scoresLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Absent means the default 0 was not written, so a stored 0 and a missing timestamp read the
   * same.
   */
  public long timestamp() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public String region() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createRegionScore(FlatBufferBuilder builder,
      int valuesOffset,
      int scoresOffset,
      long timestamp,
      int regionOffset) {
    // The 8-byte timestamp is added before the 4-byte offsets so larger fields come first and less
    // padding is needed. Nested vectors and strings cannot be started while this object is open.
    builder.startObject(4);
    RegionScore.addTimestamp(builder, timestamp);
    RegionScore.addRegion(builder, regionOffset);
    RegionScore.addScores(builder, scoresOffset);
    RegionScore.addValues(builder, valuesOffset);
    return RegionScore.endRegionScore(builder);
  }

  public static void addValues(FlatBufferBuilder builder, int valuesOffset) { builder.addOffset(0, valuesOffset, 0); }
  /**
   * Elements are added last to first because the builder writes backwards, so {1,2,3} reads back
   * as 1,2,3.
   */
  public static int createValuesVector(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static void addScores(FlatBufferBuilder builder, int scoresOffset) { builder.addOffset(1, scoresOffset, 0); }
  public static int createScoresVector(FlatBufferBuilder builder, float[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addFloat(data[i]); return builder.endVector(); }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(2, timestamp, 0); }
  public static void addRegion(FlatBufferBuilder builder, int regionOffset) { builder.addOffset(3, regionOffset, 0); }
  public static int endRegionScore(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
