package reporter;

/**
 * Log levels as rising bit values (the ones AndroidLogger maps to android.util.Log).
 */
public final class LogLevel {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 4;
    public static final int WARN = 8;
    public static final int ERROR = 16;
    public static final int ASSERT = 32;
    public static final int DEFAULT = VERBOSE;

    private LogLevel() {
    }
}
