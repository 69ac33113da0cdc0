/*
 * Wraps SharedPreferences: string reads and bulk writes go to a file the caller names, while long
 * and int values use the fixed "nox_pref" file.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class PrefsHelper {
    public static String getString(Context context, String prefName, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Writes every entry through one editor and commits synchronously; a null value removes its
     * key, since SharedPreferences treats putString with null as remove.
     */
    public static void putAll(Context context, String prefName, Map<String, String> values) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) return;
        Set<String> keys = values.keySet();
        for (String key : keys) {
            String value = values.get(key);
            editor.putString(key, value);
        }
        editor.commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("nox_pref", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * apply saves asynchronously, unlike the commit in putAll, so the disk write may still be
     * pending when this returns.
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
