package reporter;

import android.content.Context;
import android.text.TextUtils;

import org.bun.mittmdid.help.MiitHelper;

/**
 * The device's OAID setting, as the OAID helper reports it: enabled when it gives an id.
 */
public class SettingsProvider {
    private static SettingsProvider instance;

    public static synchronized SettingsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsProvider();
        }
        return instance;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(MiitHelper.getOAID());
    }

    public String getToken() {
        return MiitHelper.getOAID();
    }
}
