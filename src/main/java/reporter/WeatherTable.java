/*
 * FlatBuffers table accessor reading a weather record straight out of a ByteBuffer. getRootAs
 * points an instance at the root table, and each getter looks up its field's vtable slot,
 * returning null or 0 when the field is absent.
 */
package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WeatherTable extends Table {
    public static WeatherTable getRootAs(ByteBuffer bb) {
        return getRootAs(bb, new WeatherTable());
    }

    public static WeatherTable getRootAs(ByteBuffer bb, WeatherTable obj) {
        // FlatBuffers data is little-endian; the order is set on the caller's buffer and stays
        // changed afterwards.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the current position is the root table's offset from that position; for
        // example, position 0 holding 12 puts the table at 12.
        return obj.init(bb.getInt(bb.position()) + bb.position(), bb);
    }

    /**
     * Re-pointing an existing object lets callers read many tables without allocating.
     */
    public WeatherTable init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public String getName() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public short getCode() {
        int o = __offset(6);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public EntryTable getEntries(int j) {
        return getEntries(new EntryTable(), j);
    }

    public EntryTable getEntries(EntryTable obj, int j) {
        int o = __offset(8);
        // Elements are 4-byte offsets to child tables that __indirect follows; callers keep j
        // below getEntriesLength.
        return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int getEntriesLength() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }

    public String getTitle() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getVersion() {
        int o = __offset(12);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
