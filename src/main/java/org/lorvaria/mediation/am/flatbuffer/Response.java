package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of a strategy server answer: table Response { data: ResponseData; }.
 */
public final class Response extends Table {
    public static Response getRootAsResponse(ByteBuffer bb) {
        return getRootAsResponse(bb, new Response());
    }

    public static Response getRootAsResponse(ByteBuffer bb, Response obj) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.assign(bb.getInt(bb.position()) + bb.position(), bb);
    }

    public Response assign(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    public ResponseData data() {
        return data(new ResponseData());
    }

    public ResponseData data(ResponseData obj) {
        int o = __offset(4);
        return o != 0 ? obj.assign(__indirect(o + bb_pos), bb) : null;
    }

    public static int createResponse(FlatBufferBuilder builder, int dataOffset) {
        builder.startTable(1);
        builder.addOffset(0, dataOffset, 0);
        return builder.endTable();
    }
}
