package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * table ResponseData { resultData: string; } — the JSON text of the answer.
 */
public final class ResponseData extends Table {
    public ResponseData assign(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    public String resultData() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public static int createResponseData(FlatBufferBuilder builder, int resultDataOffset) {
        builder.startTable(1);
        builder.addOffset(0, resultDataOffset, 0);
        return builder.endTable();
    }
}
