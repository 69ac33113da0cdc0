package reporter;

import android.os.SystemClock;

/**
 * Start-up trace: each step with the time since the first traced step.
 */
public final class TraceLog {
    private static long firstTrace;

    private TraceLog() {
    }

    public static synchronized void trace(String step) {
        long now = SystemClock.elapsedRealtime();
        if (firstTrace == 0) {
            firstTrace = now;
        }
        Logger.log("Trace: " + step + " +" + (now - firstTrace) + " ms");
    }
}
