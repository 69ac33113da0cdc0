/*
 * FlatBuffers table accessor and builder helpers for a record with four field slots: a byte type
 * in slot 0, an offset tag in slot 1, a long timestamp in slot 2 and an offset payload in slot 3.
 * Each reader finds its field through the vtable offset 4 + 2 × slot and returns a default when
 * the field is absent.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Record extends Table {
  public static Record getRootAsRecord(ByteBuffer _bb) { return getRootAsRecord(_bb, new Record()); }
  /**
   * Sets little-endian order, which FlatBuffers data uses, then reads the root table offset stored
   * at the buffer's current position and adds that position to it.
   */
  public static Record getRootAsRecord(ByteBuffer _bb, Record obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Record __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public byte type() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public long timestamp() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String cityName() {int o = __offset(10);return o != 0 ? this.__string(o + this.bb_pos) :null;}

  /**
   * Reserves four field slots. Fields must be added between this call and endRecord, which returns
   * the table's offset for a parent table or for finishing the buffer.
   */
  public static void startRecord(FlatBufferBuilder builder) { builder.startObject(4); }
  public static void addType(FlatBufferBuilder builder, byte type) { builder.addByte(0, type, 0); }
  public static void addTag(FlatBufferBuilder builder, int tagOffset) { builder.addOffset(1, tagOffset, 0); }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(2, timestamp, 0L); }
  public static void addPayload(FlatBufferBuilder builder, int payloadOffset) { builder.addOffset(3, payloadOffset, 0); }
  public static int endRecord(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
