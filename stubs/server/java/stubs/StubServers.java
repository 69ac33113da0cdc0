package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's servers, on this machine only. The app asks https://HOST/PATH at
 * SERVER/HOST/PATH (src/main/resources/hosts.properties); each stand-in serves one host.
 */
public final class StubServers {

    /** One stand-in: answers a request whose path has already lost its /HOST prefix. */
    public interface Stub {
        Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException;
    }

    public static final class Response {
        public final int code;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int code, String text) {
            return new Response(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, Stub> STUBS = new LinkedHashMap<>();
    private static HttpServer server;

    private StubServers() {
    }

    /** Registers the stand-in for one host (as the code names it). */
    public static synchronized void register(String host, Stub stub) {
        STUBS.put(host, stub);
    }

    /** Starts the server once, on the port that hosts.properties gives, with every stand-in. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        StandardStubs.registerAll();
        Properties p = new Properties();
        try (InputStream in = StubServers.class.getResourceAsStream("/hosts.properties")) {
            p.load(in);
        }
        URI base = URI.create(System.getProperty("hosts.server", p.getProperty("server")));
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", StubServers::dispatch);
        server.start();
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        int slash = raw.indexOf('/', 1);
        String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
        String path = slash < 0 ? "/" : raw.substring(slash);
        Stub stub;
        synchronized (StubServers.class) {
            stub = STUBS.get(host);
        }
        // -Dstubs.fail.once=HOST/PATH: the first request under it fails (503), to see an error path from the start.
        String failOnce = System.getProperty("stubs.fail.once");
        boolean fail = failOnce != null && raw.startsWith("/" + failOnce) && System.clearProperty("stubs.fail.once") != null;
        Response r;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
            r = fail ? Response.text(503, "failing once (stubs.fail.once)") : stub == null ? Response.text(404, "no stand-in for " + host)
                    : stub.handle(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body.toByteArray(), headers);
        } catch (Exception e) {
            r = Response.text(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        r.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }
}
