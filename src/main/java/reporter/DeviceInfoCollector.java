/*
 * Builds one flat string map of the app id and key, the stored device id and build facts, and logs
 * it as a single device_info event.
 */
package reporter;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one "device_info" stats event with the device and the app's ids.
 */
public final class DeviceInfoCollector {
    private DeviceInfoCollector() {
    }

    public static void collect(Context context, String appId, String appKey) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("app_key", appKey);
        // Null until the device id is loaded. HashMap stores that null value as is.
        params.put("device_id", DeviceIdProvider3.getDeviceId());
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        EventLogger.logEvent(context, "device_info", params);
    }
}
