package reporter;

import android.util.Log;

/**
 * Notes each throwable that passes a wrapped handler, with the time it passed.
 */
final class CrashRecorder {
    private static volatile Throwable lastThrowable;
    private static volatile long lastTime;

    private CrashRecorder() {
    }

    static void record(Throwable e) {
        lastThrowable = e;
        lastTime = System.currentTimeMillis();
        Log.e("hera.process", "recorded crash at " + lastTime, e);
    }

    static Throwable getLastThrowable() {
        return lastThrowable;
    }
}
