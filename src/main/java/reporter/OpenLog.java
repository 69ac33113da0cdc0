/*
 * Writes info-level messages to the Android log under the caller's tag.
 */
package reporter;

import android.util.Log;

public final class OpenLog {

    private OpenLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
