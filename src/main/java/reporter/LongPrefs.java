/*
 * Reads and writes single values in the private "weathersdk_data" SharedPreferences file, opened
 * each time through the application context. Every write goes through EditorApplier, which saves
 * with Editor.apply() found by reflection. If that method is not there or the reflective call
 * fails, it saves with commit() instead. Reads return the given default when the key is absent.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LongPrefs {

    public static void putString(String key, String value) {
        SharedPreferences preferences = AppContextHolder.getContext().getSharedPreferences("weathersdk_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        EditorApplier.apply(editor);
    }

    public static void putLong(String key, long value) {
        SharedPreferences preferences = AppContextHolder.getContext().getSharedPreferences("weathersdk_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        EditorApplier.apply(editor);
    }

    public static long getLong5(String type, long defaultValue) {
        SharedPreferences preferences = AppContextHolder.getContext().getSharedPreferences("weathersdk_data", Context.MODE_PRIVATE);
        // Returns defaultValue when the key is missing. SharedPreferences throws
        // ClassCastException if the key holds a non-long value.
        return preferences.getLong(type, defaultValue);
    }

    public static void remove(String type) {
        SharedPreferences preferences = AppContextHolder.getContext().getSharedPreferences("weathersdk_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(type);
        EditorApplier.apply(editor);
    }

    static class EditorApplier {
        /**
         * Looked up once at class load and reused for every write; null means apply() is not
         * present and every write commits.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
                // fall through
            }
            return null;
        }

        // Uses apply() when available, otherwise falls back to commit().
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // When invoke succeeds, the change is queued to disk asynchronously and the method
                // returns without committing.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
            } catch (IllegalAccessException unused2) {
            } catch (InvocationTargetException unused3) {
            }
            // Reached when the method is missing or the reflective call threw, so the change is
            // still written, this time synchronously.
            editor.commit();
        }
    }
}
