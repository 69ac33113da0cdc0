/*
 * File formats keyed by extension, including a temporary-file variant, and detection of the format
 * from a path's suffix.
 */
package reporter;

public enum ExportFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }

    /**
     * For JSON this gives ".temp.json".
     */
    public String tempExtension() {
        return ".temp"+extension;
    }

    @Override
    public String toString() {
        return extension;
    }

    /**
     * Checks the formats in declaration order and returns the first suffix match; no match is
     * logged and falls back to JSON.
     */
    public static ExportFormat forFile(String path) {
        for (ExportFormat format : ExportFormat.values()) {
            if (path.endsWith(format.extension)) {
                return format;
            }
        }

        ErrorLogger.log("Unable to find correct extension for "+path);
        return JSON;
    }
}
