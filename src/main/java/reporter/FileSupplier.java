package reporter;

import java.io.File;

/**
 * 用于提供File
 *
 */
public interface FileSupplier {
    /**
     * @return a file
     */
    File get();
}
