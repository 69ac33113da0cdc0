package reporter;

import android.util.Log;

/**
 * Log of the ad layer (tag "Ad-Tag").
 */
public final class AdLogger {
    public static void log(String message) {
        Log.d("Ad-Tag", String.valueOf(message));
    }
}
