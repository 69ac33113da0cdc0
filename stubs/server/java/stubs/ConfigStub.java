package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the remote-config server (ApiUrlConfig.getPlutusUrl, /p/d/f/u/v2): GET .../index
 * answers {"files":[{"name","md5"}]} for the files of stubs/server/data/config/ (or the folder in
 * system property stubs.config.dir), GET .../files/NAME answers one file.
 */
public final class ConfigStub implements StubServers.Stub {
    private static final String BASE = "/p/d/f/u/v2";

    private static File root() {
        return new File(System.getProperty("stubs.config.dir", "stubs/server/data/config"));
    }

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        if ((BASE + "/index").equals(path)) {
            File[] files = root().listFiles();
            StringBuilder sb = new StringBuilder("{\"files\":[");
            if (files != null) {
                Arrays.sort(files);
                boolean first = true;
                for (File f : files) {
                    if (!f.isFile()) {
                        continue;
                    }
                    sb.append(first ? "" : ",").append("{\"name\":\"").append(f.getName()).append("\",\"md5\":\"")
                            .append(md5(Files.readAllBytes(f.toPath()))).append("\"}");
                    first = false;
                }
            }
            return StubServers.Response.json(sb.append("]}").toString());
        }
        if (path.startsWith(BASE + "/files/")) {
            File f = new File(root(), path.substring((BASE + "/files/").length()));
            if (f.isFile() && f.getParentFile().equals(root())) {
                System.out.println("[stub plutus-c.backend.example] served " + f.getPath() + " (" + f.length() + " bytes)");
                return new StubServers.Response(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            }
        }
        return StubServers.Response.text(404, "not found");
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
