/*
 * Fetches the device ID from ConfigHolder on demand and caches it. While the cached value is
 * empty, each call asks again.
 */
package reporter;

import android.text.TextUtils;

public class DeviceIdCache {

    private static String deviceId = "";

    public static String getDeviceId () {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ConfigHolder.getDeviceId();
        }
        return deviceId;
    }
}
