package reporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The app's device id: kept in "<package>_dna" under device_id (which DeviceIdPoller watches),
 * made on first use from the MD5 of the Android id.
 */
public final class DeviceIdProvider3 {
    private static volatile String deviceId;

    private DeviceIdProvider3() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE);
    }

    /**
     * The stored id, or null before load has run.
     */
    public static String getDeviceId() {
        if (deviceId == null && AppContextHolder.getContext() != null) {
            deviceId = prefs(AppContextHolder.getContext()).getString("device_id", null);
        }
        return deviceId;
    }

    /**
     * Reads the stored id, making and storing one when there is none.
     */
    public static void load(Context context) {
        String id = prefs(context).getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            update(context);
        } else {
            deviceId = id;
        }
    }

    /**
     * Makes the id again from the Android id and stores it.
     */
    public static void update(Context context) {
        String androidId = getAndroidId(context);
        String id = DeviceInfo.md5(TextUtils.isEmpty(androidId) ? context.getPackageName() : androidId);
        prefs(context).edit().putString("device_id", id).apply();
        deviceId = id;
    }

    public static void refresh(Context context) {
        update(context);
    }
}
