/*
 * Closes a Closeable if it is non-null and swallows any exception from close, so callers can use
 * it in finally blocks.
 */
package reporter;

import java.io.Closeable;

public class IoCloser {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
