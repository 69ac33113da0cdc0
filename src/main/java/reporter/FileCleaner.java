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

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
