/*
 * Process-wide click throttle: isThrottled returns true within 3000 ms of the last accepted call,
 * otherwise records now and returns false.
 */
package reporter;

import android.os.SystemClock;

public class ClickThrottle {
    public static long lastClickTime = -1L;

    public synchronized static boolean isThrottled() {
        final long now = SystemClock.elapsedRealtime();
        if(now - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
