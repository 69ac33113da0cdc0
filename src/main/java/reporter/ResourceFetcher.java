package reporter;

import java.io.IOException;

/**
 * Opens a patch resource by its address (HttpFetcher: an HTTP GET).
 */
public interface ResourceFetcher {
    PatchResource fetch(String url) throws IOException;
}
