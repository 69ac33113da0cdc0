/*
 * Forwards collection-task durations and named events to EventLogger with the application context;
 * collection failures only go to the log.
 */
package reporter;

import android.util.Log;

import java.util.Collections;

/**
 * Logs the collection tasks' timings into the stats pipeline (EventLogger).
 */
public final class EventLogger2 {
    private EventLogger2() {
    }

    public static void logDuration(ConfigManager manager, String name, long millis) {
        // The duration travels as decimal text under duration_l, so 1500 ms is sent as "1500".
        EventLogger.logEvent(AppContextHolder.getContext(), name,
                Collections.singletonMap("duration_l", String.valueOf(millis)));
    }

    public static void logEvent(ConfigManager manager, String name) {
        EventLogger.logEvent(AppContextHolder.getContext(), name, null);
    }

    public static void logError(Throwable e) {
        Log.w("EventLogger2", "collect failed", e);
    }
}
