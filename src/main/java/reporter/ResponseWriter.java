package reporter;

import java.io.IOException;

/**
 * Receives a response: its meta first, then the body in chunks, then the end.
 */
public interface ResponseWriter {
    void start(ResponseMeta meta) throws IOException;

    void write(byte[] buffer, int offset, int count) throws IOException;

    void finish() throws IOException;
}
