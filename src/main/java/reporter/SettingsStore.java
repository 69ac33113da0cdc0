package reporter;

import android.content.Context;

/**
 * Plain settings kept in the shared-preferences file "settings_store".
 */
public final class SettingsStore {
    private static final String FILE = "settings_store";

    private SettingsStore() {
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
