/*
 * Streams bytes into a ResponseWriter in 4096-byte chunks, from either a provider-opened stream or
 * a local file. Each copy follows the same order: open the source, call start with a copy of the
 * response metadata, write each chunk, call finish at end of input, and close the source.
 */
package reporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils3 {
    /**
     * start runs only after open succeeds, and finish only after a full read. On an exception the
     * output stays started but unfinished, while the finally block still closes the source.
     */
    public static void copy(StreamSource provider, ResponseMeta chain, ResponseWriter output) throws IOException {
        InputStream source = null;
        try {
            source = provider.open(chain);
            output.start(new ResponseMeta(chain));
            byte[] buffer = new byte[4096];
            while (true) {
                int readCount = source.read(buffer);
                if (readCount != -1) {
                    output.write(buffer, 0, readCount);
                } else {
                    output.finish();
                    return;
                }
            }
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }

    /**
     * The metadata reports code 0, total and content length equal to the file size, and offset
     * start. The stream is still read from the first byte. For a 10000-byte file, writes come in
     * chunks of 4096, 4096 and 1808.
     */
    public static void copyFile(ResponseMeta chain, File file, long start, ResponseWriter output) throws IOException {
        ResponseMeta newChain = new ResponseMeta(chain);
        newChain.setCode(0);
        newChain.setTotalLength(file.length());
        newChain.setContentLength(file.length());
        newChain.setOffset(start);
        BufferedInputStream source = null;
        try {
            source = new BufferedInputStream(new FileInputStream(file));
            output.start(new ResponseMeta(newChain));
            byte[] buffer = new byte[4096];
            while (true) {
                int read = source.read(buffer);
                if (read == -1) {
                    output.finish();
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            if (source != null) {
                source.close();
            }
            throw th;
        }
        source.close();
    }
}
