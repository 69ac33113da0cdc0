/*
 * Reads and writes long values by key in the private preferences file "c_s_t". A key never written
 * reads as 0, and writes use apply, so they are saved in the background.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The collection tasks' stored times, in one preferences file.
 */
public final class CacheStore {
    private CacheStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("c_s_t", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String[] keys) {
        // One editor serves all keys, so the removals are applied together.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
