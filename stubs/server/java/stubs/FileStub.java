package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the reporters' file server (reporter.AuthorDownloadEngine): a plain file server
 * over stubs/server/data/authors/ (or the folder in system property stubs.authors.dir). A folder
 * path ending in "/" answers its file list, one relative name a line; a file path answers the file.
 */
public final class FileStub implements StubServers.Stub {

    private static File root() {
        return new File(System.getProperty("stubs.authors.dir", "stubs/server/data/authors"));
    }

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        if (!path.startsWith("/authors/") || path.contains("..")) {
            return StubServers.Response.text(404, "not found");
        }
        File target = new File(root(), path.substring("/authors/".length()));
        if (path.endsWith("/")) {
            if (!target.isDirectory()) {
                return StubServers.Response.text(404, "not found");
            }
            List<String> names = new ArrayList<>();
            list(target, "", names);
            Collections.sort(names);
            return StubServers.Response.text(200, String.join("\n", names));
        }
        if (!target.isFile()) {
            return StubServers.Response.text(404, "not found");
        }
        return new StubServers.Response(200, "application/octet-stream", Files.readAllBytes(target.toPath()));
    }

    private static void list(File dir, String prefix, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                list(f, prefix + f.getName() + "/", out);
            } else {
                out.add(prefix + f.getName());
            }
        }
    }
}
