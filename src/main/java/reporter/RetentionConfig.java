package reporter;

/**
 * How many days push messages are kept (0 keeps them all).
 */
public final class RetentionConfig {
    private static final int DEFAULT_DAYS = 7;

    private RetentionConfig() {
    }

    public static int getRetentionDays() {
        return DEFAULT_DAYS;
    }
}
