/*
 * Reads and writes long values in one private preferences file, opened afresh on each call through
 * the given context; both accessors are static.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stats tasks' own preferences (file "stat_prefs").
 */
public final class PrefsUtil {
    public static final PrefsUtil INSTANCE = new PrefsUtil();
    private static final String FILE = "stat_prefs";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLong2(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new value.
     */
    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
