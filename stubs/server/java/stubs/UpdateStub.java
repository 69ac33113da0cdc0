package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the update server that Setting's "check for updates" asks (reporter.UpdateChecker):
 * /v1/check answers the newest version from stubs/server/data/update.json (or the file in system
 * property stubs.update.file).
 */
public final class UpdateStub implements StubServers.Stub {

    @Override
    public StubServers.Response handle(String method, String path, String query, byte[] body, Map<String, String> headers) throws IOException {
        if (!path.equals("/v1/check")) {
            return StubServers.Response.text(404, "not found");
        }
        String file = System.getProperty("stubs.update.file", "stubs/server/data/update.json");
        return StubServers.Response.json(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }
}
