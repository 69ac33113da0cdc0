/*
 * Reads and writes strings in one private preferences file. getString opens it with the caller's
 * context, while putString goes through AppContextHolder and saves in the background with apply.
 */
package reporter;

import android.content.Context;

/**
 * The push module's preferences (file "push_prefs").
 */
public final class PrefsStore {
    private static final String FILE = "push_prefs";

    private PrefsStore() {
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(String key, String value) {
        AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
