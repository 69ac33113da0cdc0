package reporter;

/**
 * A message is logged when its level is at or above the logger's level.
 */
public final class LogLevelMatcher {
    public static final LogLevelMatcher INSTANCE = new LogLevelMatcher();

    private LogLevelMatcher() {
    }

    public boolean isLoggable(int loggerLevel, int messageLevel) {
        return messageLevel >= loggerLevel;
    }
}
