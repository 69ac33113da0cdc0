/*
 * Static wrappers over SystemClock: uptime that includes deep sleep, and a sleep that ignores
 * interrupts.
 */
package reporter;

import android.os.SystemClock;

public class ClockUtils {
      public static final long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
            }

      public static final void sleep(long ms) {
            SystemClock.sleep(ms);
            }
}
