package reporter;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * The advertising id that some devices keep in the secure settings ("advertising_id" and
 * "limit_ad_tracking"), read without Play services.
 */
public class AdIdInfo {
    public String advertisingId;
    public boolean limitTracking;

    public boolean isAvailable(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            advertisingId = Settings.Secure.getString(resolver, "advertising_id");
            limitTracking = Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0;
            return advertisingId != null;
        } catch (Exception e) {
            return false;
        }
    }
}
