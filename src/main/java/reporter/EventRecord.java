/*
 * FlatBuffers table for an event with a 64-bit timestamp and a string label. Static helpers write
 * a record into a FlatBufferBuilder, and instance accessors read fields from a little-endian
 * ByteBuffer. The label string must be created in the builder before the record is started,
 * because only its offset is passed in.
 */
package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EventRecord extends Table {
  public static EventRecord getRootAsEventRecord(ByteBuffer _bb) { return getRootAsEventRecord(_bb, new EventRecord()); }
  /**
   * The first int at the buffer's position is the root table's offset relative to that position,
   * so the table starts at that sum.
   */
  public static EventRecord getRootAsEventRecord(ByteBuffer _bb, EventRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public EventRecord init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * A field absent from the vtable reads as its default: 0 for timestamp and null for label.
   */
  public long timestamp() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String label() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createEventRecord(FlatBufferBuilder builder,
      long timestamp,
      int labelOffset) {
    builder.startObject(2);
    EventRecord.addTimestamp(builder, timestamp);
    EventRecord.addLabel(builder, labelOffset);
    return EventRecord.endEventRecord(builder);
  }

  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(0, timestamp, 0L); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(1, labelOffset, 0); }
  public static int endEventRecord(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
}
