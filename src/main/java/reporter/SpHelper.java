/*
 * Reads and writes single values in named private SharedPreferences files, normally through the
 * context held by AppContextHolder, with one overload that takes an explicit Context. The short
 * get, put and save forms forward to the typed methods, and Java picks the overload from the
 * static type of the default or value. For example, get(file, key, 0L) reads a long, and get(file,
 * key, 0) also resolves to the long form by widening the int.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences files, named by file and key. The typed get/put
 * forms pick the value type from the default or the value given.
 */
public final class SpHelper {
    private SpHelper() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(String file) {
        return prefs(AppContextHolder.getContext(), file);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning def. The same holds for getLong and getString.
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value, but a process crash before the write can lose it.
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static long getLong(String file, String key, long def) {
        return prefs(file).getLong(key, def);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static String getString(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void save(String file, String key, String value) {
        putString(file, key, value);
    }

    public static boolean get(String file, String key, boolean def) {
        return getBoolean(file, key, def);
    }

    public static long get(String file, String key, long def) {
        return getLong(file, key, def);
    }

    public static String get(String file, String key, String def) {
        return getString(file, key, def);
    }

    public static void put(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    public static void put(String file, String key, long value) {
        putLong(file, key, value);
    }

    public static void put(String file, String key, String value) {
        putString(file, key, value);
    }
}
