/*
 * A named, closeable resource with an existence check, a path and a stream opener.
 */
package reporter;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface PatchResource extends Closeable {
    String getName();

    boolean exists();

    InputStream openStream() throws IOException;

    String getPath();
}
