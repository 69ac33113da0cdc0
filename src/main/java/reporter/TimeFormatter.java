package reporter;

import java.util.Locale;

/**
 * Formats a length of time as hours, minutes and seconds, e.g. 23:59:58.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
    }
}
