/*
 * Returns the SettingsFacade token, or null for a null context or when SettingsFacade reports it
 * disabled, logging that flag.
 */
package reporter;

import android.content.Context;

public class OaidProvider implements IdProvider {
    @Override
    public String getId(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = SettingsFacade.isEnabled(context);
        ReportLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return SettingsFacade.getToken(context);
    }
}
