/*
 * Reads configuration values by key for a named config, and falls back to AppContextHolder
 * whenever no local Properties object is held. Numeric getters parse the text and return the given
 * default on failure. Construction registers the instance with AppContextHolder under its name
 * unless runRegister is false. Change notices it receives are reposted to the main thread, where
 * subclasses react through notifyChanged.
 */
package reporter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

@Deprecated
public class ConfigBase implements AppContextHolder.ConfigListener {
    protected final Context context;
    private String configName;
    private Properties properties;

    protected ConfigBase(Context context, String name, String reservedName, boolean markRegister) {
        this(context, name, reservedName, markRegister, true);
    }

    protected ConfigBase(Context context, String name, String reservedName, boolean markRegister, boolean runRegister) {
        // Keeps the application context when one exists, and falls back to the given context when
        // getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext == null ? context : applicationContext;
        this.configName = name;
        if (runRegister) {
            AppContextHolder.register(this, name);
        }
    }

    public String getString(String key) {
        Properties properties = this.properties;
        // When properties is null, the value comes from AppContextHolder under configName, with
        // null passed as the default.
        return properties != null ? properties.getProperty(key) : AppContextHolder.getString(this.configName, key, null);
    }

    public String getString(String key, String defaultValue) {
        Properties properties = this.properties;
        return properties != null ? properties.getProperty(key, defaultValue) : AppContextHolder.getString(this.configName, key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        try {
            // The default is passed in as text, so a missing key parses back to the default; a
            // malformed value such as "12x" throws NumberFormatException and also yields the
            // default.
            return Long.parseLong(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void onConfigChanged(String name) {
        // Posting to a main-looper Handler makes notifyChanged run on the main thread, whatever
        // thread reported the change; the changed name is not passed on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConfigBase.this.notifyChanged();
            }
        });
    }

    @Deprecated
    protected void notifyChanged() {
    }
}
