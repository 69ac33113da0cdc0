package reporter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the body stream of a response described by a ResponseMeta.
 */
public interface StreamSource {
    InputStream open(ResponseMeta meta) throws IOException;
}
