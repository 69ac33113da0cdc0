package org.lorvaria.mediation.am.flatbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of a strategy server answer: table Response { data: ResponseData; } (FlatBuffers
 * layout, read directly from the buffer).
 */
public final class Response {
    private ByteBuffer bb;
    private int bbPos;

    public static Response getRootAsResponse(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        Response response = new Response();
        response.bb = bb;
        response.bbPos = bb.getInt(bb.position()) + bb.position();
        return response;
    }

    /** Offset of field n's value inside this table, 0 when absent. */
    static int fieldOffset(ByteBuffer bb, int tablePos, int field) {
        int vtable = tablePos - bb.getInt(tablePos);
        int vtableSize = bb.getShort(vtable);
        int entry = 4 + field * 2;
        return entry < vtableSize ? bb.getShort(vtable + entry) : 0;
    }

    public ResponseData data() {
        int o = fieldOffset(bb, bbPos, 0);
        if (o == 0) {
            return null;
        }
        int pos = bbPos + o;
        return new ResponseData(bb, pos + bb.getInt(pos));
    }
}
