/*
 * Builds content URIs under an authority derived from the package name. It probes once whether a
 * provider answers there and caches the outcome in a static state. Its Prefs class reads string
 * and boolean settings from a shared preferences file named pref_fantasy.
 */
package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

public class ProviderHelper {
    // 0 = not checked yet, 1 = provider present, 2 = provider missing
    private static int available = 0;

    public static final String getAuthority(Context context) {
        // For example, the package com.example.app gives com.fantasy.provider_com.example.app.
        return "com.fantasy.provider_" + context.getPackageName();
    }

    public static final String buildContentUri(Context context, String keyName) {
        return "content://" + getAuthority(context) + "/" + keyName + "/";
    }

    public static boolean isAvailable(Context context) {
        if (available == 0) {
            Cursor c2 = null;
            try {
                // The appended path also starts with a slash, so the queried URI has two slashes
                // after pref_string.
                c2 = context.getContentResolver().query(Uri.parse(buildContentUri(context, "pref_string") + "/p_k_fan_ag/false"), null, null, null, null);
                // A null cursor means no provider resolved. A non-null one, even an empty one,
                // counts as present.
                if (c2 != null) {
                    available = 1;
                } else {
                    available = 2;
                }
            } catch (Exception e) {
                // a failing query leaves the state unchecked
            } finally {
                if (c2 != null) {
                    c2.close();
                }
            }
        }
        // Returns false both when the provider is missing and when the probe threw. In the second
        // case the next call queries again.
        if (1 == available) {
            return true;
        }
        return false;
    }

    public static class Prefs {
        private static SharedPreferences prefs(Context context) {
            // Prefers the application context, so the preferences are not tied to a shorter-lived
            // context.
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            // Mode 4 is MODE_MULTI_PROCESS, which makes the platform reload the file when another
            // process has changed it.
            return context.getSharedPreferences("pref_fantasy", 4);
        }

        public static String getString(Context context, String key, String defValue) {
            return prefs(context).getString(key, defValue);
        }

        static boolean getBoolean(Context context, String key, boolean defValue) {
            boolean z = false;
            // Booleans are stored as text. The default is turned into true or false text, so a
            // missing key parses back to defValue.
            String from = getString(context, key, String.valueOf(defValue));
            try {
                // Any text other than true, ignoring case, such as yes or 1, reads as false.
                return Boolean.valueOf(from).booleanValue();
            } catch (Exception e) {
                return z;
            }
        }
    }
}
