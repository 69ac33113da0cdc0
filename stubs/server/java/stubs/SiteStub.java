package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the app's web pages (policy, agreement and idiom pages that H5Activity shows): plain
 * HTML from stubs/server/data/site/, by the path the app asks (/policy/<package>/privacy.html ->
 * policy/privacy.html, /idiom/index.html -> idiom/index.html).
 */
public final class SiteStub implements StubServers.Stub {

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        if (path.contains("..")) {
            return StubServers.Response.text(404, "not found");
        }
        String[] parts = path.split("/");
        String name = parts.length < 3 ? "" : parts[1] + "/" + parts[parts.length - 1];
        File page = new File("stubs/server/data/site", name);
        if (!page.isFile()) {
            return StubServers.Response.text(404, "not found");
        }
        return new StubServers.Response(200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
    }
}
