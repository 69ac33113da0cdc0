package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the report and collect endpoints (crash reports, stats events, ad stats, device
 * reports). It accepts any POST, decodes the body in the format the app's encoders write (zip,
 * gzip or deflate by Content-Encoding, the XOR/CRC packet of PacketEncoder when X-Packet-Key is
 * set, FlatBuffers as raw bytes) and keeps what it received: received() in the same JVM, and one
 * line per upload on standard output. GET /received answers the list as text.
 */
public final class ReportStub implements StubServers.Stub {

    /** One upload as received, with its body decoded to text where the format allows. */
    public static final class Upload {
        public final String host;
        public final String path;
        public final String query;
        public final String format;
        public final byte[] raw;
        public final String text;

        Upload(String host, String path, String query, String format, byte[] raw, String text) {
            this.host = host;
            this.path = path;
            this.query = query;
            this.format = format;
            this.raw = raw;
            this.text = text;
        }

        @Override
        public String toString() {
            String t = text == null ? "" : text.replace('\n', ' ');
            return host + path + (query == null ? "" : "?" + query) + " [" + format + ", " + raw.length + " bytes] "
                    + (t.length() > MAX_SHOWN ? t.substring(0, MAX_SHOWN) + "..." : t);
        }
    }

    /** How much of each upload's text the console line shows (-Dstubs.shown=N, 300 by default). */
    private static final int MAX_SHOWN = Integer.getInteger("stubs.shown", 300);
    private static final List<Upload> RECEIVED = new ArrayList<>();
    private final String host;

    public ReportStub(String host) {
        this.host = host;
    }

    public static List<Upload> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    public static void clear() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        if ("GET".equals(method) && "/received".equals(path)) {
            StringBuilder sb = new StringBuilder();
            for (Upload u : received()) {
                sb.append(u).append('\n');
            }
            return StubServers.Response.text(200, sb.toString());
        }
        if (!"POST".equals(method)) {
            return StubServers.Response.text(405, "POST only");
        }
        String type = String.valueOf(headers.get("content-type"));
        String encoding = headers.get("content-encoding");
        String format;
        String text;
        if (headers.containsKey("x-packet-key")) {
            format = "packet";
            text = new String(unpacket(body, (byte) Integer.parseInt(headers.get("x-packet-key"))), StandardCharsets.UTF_8);
        } else if ("gzip".equalsIgnoreCase(encoding)) {
            format = "gzip";
            text = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(body))), StandardCharsets.UTF_8);
        } else if ("deflate".equalsIgnoreCase(encoding)) {
            format = "deflate";
            text = new String(readAll(new InflaterInputStream(new ByteArrayInputStream(body))), StandardCharsets.UTF_8);
        } else if (type.startsWith("application/zip")) {
            format = "zip";
            text = unzip(body);
        } else if (type.contains("flatbuffers")) {
            format = "flatbuffers";
            text = null;
        } else {
            format = type;
            text = new String(body, StandardCharsets.UTF_8);
        }
        Upload upload = new Upload(host, path, query, format, body, text);
        synchronized (RECEIVED) {
            RECEIVED.add(upload);
        }
        System.out.println("[stub " + host + "] received " + upload);
        if ("/v1/strategy".equals(path)) {
            return new StubServers.Response(200, "application/octet-stream", strategyAnswer());
        }
        return StubServers.Response.json("{\"code\":0,\"msg\":\"ok\"}");
    }

    /**
     * The activation server's strategy answer (StrategyRequest): a 2-byte header, then a FlatBuffer
     * CityListTable whose items (field 3) are one CityItemTable: name (field 1) the channel,
     * value/source (3/5) the primary/secondary channels, version (9) the first activation time,
     * status (12) the state 2 (active).
     */
    static byte[] strategyAnswer() {
        try {
            com.google.flatbuffers.FlatBufferBuilder b = new com.google.flatbuffers.FlatBufferBuilder(256);
            int channel = b.createString("official");
            int primary = b.createString("official");
            int secondary = b.createString("store");
            table(b, true, 19);
            b.addLong(9, System.currentTimeMillis() / 1000, 0L);
            b.addOffset(1, channel, 0);
            b.addOffset(3, primary, 0);
            b.addOffset(5, secondary, 0);
            b.addInt(12, 2, 0);
            int item = table(b, false, 0);
            table(b, true, 4);
            b.addOffset(3, item, 0);
            b.finish(table(b, false, 0));
            byte[] fb = b.sizedByteArray();
            byte[] out = new byte[fb.length + 2];
            System.arraycopy(fb, 0, out, 2, fb.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts or ends a table with whichever name the served FlatBuffers version uses. */
    private static int table(com.google.flatbuffers.FlatBufferBuilder b, boolean start, int fields) throws Exception {
        Class<?> c = b.getClass();
        if (start) {
            java.lang.reflect.Method m;
            try {
                m = c.getMethod("startTable", int.class);
            } catch (NoSuchMethodException e) {
                m = c.getMethod("startObject", int.class);
            }
            m.invoke(b, fields);
            return 0;
        }
        java.lang.reflect.Method m;
        try {
            m = c.getMethod("endTable");
        } catch (NoSuchMethodException e) {
            m = c.getMethod("endObject");
        }
        return (Integer) m.invoke(b);
    }

    /** PacketEncoder's format: 4, length and CRC32 (big-endian) of the XOR-ed data, then raw deflate XOR-ed with the key. */
    static byte[] unpacket(byte[] body, byte key) throws IOException {
        if (body.length < 9 || body[0] != 4) {
            throw new IOException("not a packet");
        }
        int len = ((body[1] & 0xff) << 24) | ((body[2] & 0xff) << 16) | ((body[3] & 0xff) << 8) | (body[4] & 0xff);
        int crc = ((body[5] & 0xff) << 24) | ((body[6] & 0xff) << 16) | ((body[7] & 0xff) << 8) | (body[8] & 0xff);
        CRC32 c = new CRC32();
        c.update(body, 9, len);
        if ((int) c.getValue() != crc) {
            throw new IOException("packet CRC mismatch");
        }
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            data[i] = (byte) (body[9 + i] ^ key);
        }
        return readAll(new InflaterInputStream(new ByteArrayInputStream(data), new Inflater(true)));
    }

    private static String unzip(byte[] body) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(body))) {
            ZipEntry e;
            while ((e = zis.getNextEntry()) != null) {
                byte[] content = readAll(zis);
                sb.append("== ").append(e.getName()).append(" (").append(content.length).append(" bytes)\n");
                if (e.getName().endsWith(".log")) {
                    sb.append(new String(content, StandardCharsets.UTF_8));
                }
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
