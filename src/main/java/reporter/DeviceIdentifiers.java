package reporter;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids the ad reports carry: ANDROID_ID, and the OAID when the OAID helper found one.
 */
public final class DeviceIdentifiers {
    private static volatile String oaid;

    public static String getDeviceId() {
        Context context = AdGate.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOaid() {
        String id = oaid != null ? oaid : org.bun.mittmdid.help.MiitHelper.getOAID();
        return id == null ? "" : id;
    }

    public static void setOaid(String value) {
        oaid = value;
    }
}
