package reporter;

/**
 * Error text of a source: its type tag followed by "(code,message)".
 */
public final class AdErrorFormatter {
    public static String format(String sourceTypeTag, String detail) {
        return (sourceTypeTag == null ? "" : sourceTypeTag) + (detail == null ? "" : detail);
    }
}
