/*
 * Stores the time until which manual reports are throttled.
 */
package reporter;

import android.content.Context;

/**
 * Closes the manual-report throttle for a while; PrefsHelper2.isThrottleOpen reads it.
 */
final class CrashCooldown {
    private final Context context;
    private final CrashConfig config;

    CrashCooldown(Context context, CrashConfig config) {
        this.context = context;
        this.config = config;
    }

    void start(long millis) {
        // The deadline is absolute wall-clock time, so changing the device clock moves it.
        PrefsHelper2.saveLong4(context, "throttle_until", System.currentTimeMillis() + millis);
    }

    void reset() {
        // Zero is always in the past, which opens the throttle at once.
        PrefsHelper2.saveLong4(context, "throttle_until", 0L);
    }
}
