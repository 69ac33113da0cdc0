package reporter;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * FlatBuffers table of one entry of a WeatherTable's entries vector.
 */
public final class EntryTable extends Table {
    public EntryTable init(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
        return this;
    }
}
