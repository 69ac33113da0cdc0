package org.lorvaria.mediation.am.flatbuffer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * table ResponseData { resultData: string; } — the JSON text of the answer.
 */
public final class ResponseData {
    private final ByteBuffer bb;
    private final int bbPos;

    ResponseData(ByteBuffer bb, int bbPos) {
        this.bb = bb;
        this.bbPos = bbPos;
    }

    public String resultData() {
        int o = Response.fieldOffset(bb, bbPos, 0);
        if (o == 0) {
            return null;
        }
        int pos = bbPos + o;
        int str = pos + bb.getInt(pos);
        int length = bb.getInt(str);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = bb.get(str + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
