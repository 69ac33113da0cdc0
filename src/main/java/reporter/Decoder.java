package reporter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a remote config file; source names what triggered the read.
 */
public interface Decoder {
    void decode(InputStream in, String source) throws IOException;
}
