package reporter;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table of the default language, the data-roaming setting and the connectivity.
 */
public final class NetworkStateTable extends Table {

    public static int createNetworkStateTable(FlatBufferBuilder builder, int languageOffset, byte roaming,
                                              byte connected) {
        builder.startObject(3);
        builder.addOffset(0, languageOffset, 0);
        builder.addByte(2, connected, 0);
        builder.addByte(1, roaming, 0);
        return builder.endObject();
    }
}
