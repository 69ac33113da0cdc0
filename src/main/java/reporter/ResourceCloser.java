/*
 * Closes a resource that may be null. If an earlier throwable is given, an exception from close is
 * passed to DefaultReporter.addSuppressed with it instead of being thrown; otherwise it
 * propagates.
 */
package reporter;

import java.io.Closeable;
import java.io.IOException;

public final class ResourceCloser {

    public static final void close(final Closeable resource, final Throwable thrown)
    throws IOException {
        if (resource != null) {
            if (thrown == null) {
                resource.close();
            } else {
                try {
                    resource.close();
                } catch (final Throwable suppressed) {
                    DefaultReporter.addSuppressed(thrown, suppressed);
                }
            }
        }
    }
}
