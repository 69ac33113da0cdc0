package reporter;

import android.util.Log;

/**
 * Debug lines of the screens' dialogs: logcat only.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
