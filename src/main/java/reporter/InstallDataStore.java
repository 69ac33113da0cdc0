package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the install data other modules send (InstalledReceiver): one int per key.
 */
public final class InstallDataStore {
    private static final String PREFS_NAME = "install_data";

    private InstallDataStore() {
    }

    /**
     * Stores value under key; sync writes at once (commit), otherwise in the background (apply).
     */
    public static void record(Context context, String key, int value, boolean sync) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static int get(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
