package reporter;

import java.io.File;

/**
 * File helpers for files about to be created.
 */
public final class FileCleaner {
    private FileCleaner() {
    }

    /**
     * Makes the file's parent directory, first removing a plain file that stands at its path.
     */
    public static void prepareParent(File file) {
        File parent = file.getParentFile();
        if (parent == null || parent.isDirectory()) {
            return;
        }
        if (parent.exists()) {
            parent.delete();
        }
        parent.mkdirs();
    }
}
