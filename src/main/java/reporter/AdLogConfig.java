/*
 * Reads ad-logging switches from the property file hulk_ad_log_c.prop through PropertyStore, using
 * one instance for the whole process that is created on first use. A switch counts as on only when
 * its stored integer is 1.
 */
package reporter;

import android.content.Context;

import com.google.common.base.Strings;

public class AdLogConfig extends PropertyStore {

    private static volatile AdLogConfig instance;

    private AdLogConfig(Context context) {
        super(context, "hulk_ad_log_c.prop");
        appContext = context;
    }

    private Context appContext;

    public static AdLogConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLogConfig.class) {
                if (instance == null) {
                    // Double-checked locking on the volatile field builds the instance once. It
                    // stores the application context, so the singleton never holds on to an
                    // Activity passed in by a caller.
                    instance = new AdLogConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled(String keyName) {
        if (Strings.isNullOrEmpty(keyName)) {
            return false;
        }
        // The key gets ".enable" appended, so "x" reads "x.enable". A missing value defaults to 1
        // (enabled), and any other number such as 0 or 2 disables it.
        int iv = getInt(keyName + ".enable", 1);
        return iv == 1;
    }

    public boolean isAdCallShowEnabled() {
        // Same rule as isEnabled: this switch is on unless it is stored as a value other than 1.
        int v = getInt("ad.call.show.e", 1);
        return v == 1;
    }
}
