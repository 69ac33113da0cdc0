package reporter;

import android.util.Log;

/**
 * Log of the statistics SDK: a tag and its parts.
 */
public final class EventLogger5 {
    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p).append(' ');
        }
        Log.d(tag, sb.toString().trim());
    }
}
