/*
 * Reads typed settings of one named property file through AppContextHolder.getProperty. It parses
 * the string into a number or boolean and falls back to the default where parsing fails.
 */
package reporter;

import android.content.Context;

/**
 * Settings of one property file (e.g. "hulk_ad_log_c.prop"), read through AppContextHolder.
 */
public class PropertyStore {
    protected final Context context;
    protected final String fileName;

    public PropertyStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public String getString(String key, String def) {
        return AppContextHolder.getProperty(fileName, key, def);
    }

    public int getInt(String key, int def) {
        try {
            // The default is passed as a string, so a missing key parses back to def; text that is
            // not a number, such as "12a", also yields def.
            return Integer.parseInt(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        try {
            return Long.parseLong(getString(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        // parseBoolean gives true only for "true" in any case, so any other text gives false
        // rather than def.
        return Boolean.parseBoolean(getString(key, String.valueOf(def)));
    }
}
