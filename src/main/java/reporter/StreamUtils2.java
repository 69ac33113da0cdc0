/*
 * Stream helpers: copy moves bytes from an input to an output in 4 KB chunks, and closeQuietly
 * closes a closeable object while suppressing any error.
 */
package reporter;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public final class StreamUtils2 {

    public static void copy(
            InputStream input, OutputStream out) throws IOException {
        // Copies 4096 bytes at a time until read returns 0 or less, then flushes. Neither stream
        // is closed here, so the caller owns both.
        byte[] buffer = new byte[4 * 1024];
        int byteCount;
        while ((byteCount = input.read(buffer)) > 0) {
            out.write(buffer, 0, byteCount);
        }
        out.flush();
    }


    public static void closeQuietly(Object closeable) {
        try {
            // A null argument, or an object of none of the listed types, is ignored. Any Throwable
            // thrown by close is swallowed.
            if (closeable == null) {
                return;
            }
            if (closeable instanceof Closeable) {
                ((Closeable) closeable).close();
            } else if (closeable instanceof AutoCloseable) {
                ((AutoCloseable) closeable).close();
            } else if (closeable instanceof ZipFile) {
                ((ZipFile) closeable).close();
            }
        } catch (Throwable ignored) {
        }
    }
}
