/*
 * Threshold checks on elapsed times in milliseconds.
 */
package reporter;

import android.content.Context;

public class TimeWindows {

    /**
     * True while under 1,800,000 ms have passed since the install time; an install time later than
     * now gives a negative difference and also returns true.
     */
    public static boolean isRecentlyInstalled(Context context) {
        long installTime = InstallTime.get(context);
        long now = System.currentTimeMillis();
        long diff = now - installTime;
        long thresholdMs = 30L * 60L * 1000L; // 半小时
        return diff < (double) thresholdMs;
    }

    /**
     * A duration of 59,999 ms returns true and 60,000 ms returns false; negative durations return
     * true.
     */
    public static boolean isWithinOneMinute(long durationMs) {
        return !(durationMs >= (60.0 * 1000.0));
    }

    /**
     * The limit is 300,000 ms, so 299,999 returns true and 300,000 returns false.
     */
    public static boolean isWithinFiveMinutes(long durationMs) {
        return !(durationMs >= (5.0 * 60.0 * 1000.0));
    }

}
