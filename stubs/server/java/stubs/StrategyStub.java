package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in for the mediation strategy server (reporter.StrategyLoader, hulk-strategy.host.example).
 * A POST names a placement ("positionId"); the answer is the frame FlatbufferResponseParser reads:
 * one byte, the body length, the CRC32 of the masked body, and the body, a FlatBuffers table
 * Response { data: ResponseData { resultData: JSON } } with every byte XOR 81. The JSON carries
 * code 1 and the placement's strategy from stubs/server/data/strategies.json, or code 2 for a
 * placement the file does not name.
 */
public final class StrategyStub implements StubServers.Stub {

    private static final String DATA = "stubs/server/data/strategies.json";
    private static final byte MASK = 81;

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body,
                                       Map<String, String> headers) throws IOException {
        String positionId = "";
        try {
            JsonObject request = JsonParser.parseString(new String(body == null ? new byte[0] : body,
                    StandardCharsets.UTF_8)).getAsJsonObject();
            positionId = request.get("positionId").getAsString();
        } catch (RuntimeException e) {
            // an unreadable request names no placement
        }
        JsonObject strategies;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            strategies = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("logId", UUID.randomUUID().toString());
        answer.addProperty("requestId", UUID.randomUUID().toString());
        JsonElement strategy = positionId.isEmpty() || positionId.startsWith("_") ? null : strategies.get(positionId);
        if (strategy == null) {
            answer.addProperty("code", 2);
            answer.addProperty("msg", "position not exists");
        } else {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "ok");
            JsonObject data = new JsonObject();
            data.add(positionId, strategy);
            answer.add("data", data);
        }
        return new StubServers.Response(200, "application/octet-stream", frame(new Gson().toJson(answer)));
    }

    /** The FlatBuffers bytes of Response { data: ResponseData { resultData: json } }. */
    static byte[] table(String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        int size = 36 + 4 + text.length + 1;
        ByteBuffer bb = ByteBuffer.allocate((size + 3) & ~3).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(0, 12);                                          // root: Response at 12
        bb.putShort(4, (short) 6).putShort(6, (short) 8).putShort(8, (short) 4);   // its vtable
        bb.putInt(12, 8);                                          // Response -> vtable at 4
        bb.putInt(16, 28 - 16);                                    // data -> ResponseData at 28
        bb.putShort(20, (short) 6).putShort(22, (short) 8).putShort(24, (short) 4); // its vtable
        bb.putInt(28, 8);                                          // ResponseData -> vtable at 20
        bb.putInt(32, 36 - 32);                                    // resultData -> string at 36
        bb.putInt(36, text.length);
        for (int i = 0; i < text.length; i++) {
            bb.put(40 + i, text[i]);
        }
        return bb.array();
    }

    static byte[] frame(String json) throws IOException {
        byte[] table = table(json);
        for (int i = 0; i < table.length; i++) {
            table[i] = (byte) (table[i] ^ MASK);
        }
        CRC32 crc = new CRC32();
        crc.update(table);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        dos.writeByte(1);
        dos.writeInt(table.length);
        dos.writeInt((int) crc.getValue());
        dos.write(table);
        dos.flush();
        return out.toByteArray();
    }
}
