package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the hot-patch file server named in tinker.prop: GET /patches/NAME answers the
 * file from stubs/server/data/patches/ (or the folder in system property stubs.patches.dir), and
 * counts the requests (requests()).
 */
public final class PatchStub implements StubServers.Stub {
    private static int requests;

    private static File root() {
        return new File(System.getProperty("stubs.patches.dir", "stubs/server/data/patches"));
    }

    public static synchronized int requests() {
        return requests;
    }

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        synchronized (PatchStub.class) {
            requests++;
        }
        if (path.startsWith("/patches/")) {
            File f = new File(root(), path.substring("/patches/".length()));
            if (f.isFile() && f.getParentFile().equals(root())) {
                System.out.println("[stub patch.backend.example] served " + f.getName() + " (" + f.length() + " bytes)");
                return new StubServers.Response(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            }
        }
        return StubServers.Response.text(404, "not found");
    }
}
