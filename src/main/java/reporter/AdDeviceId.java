/*
 * Returns the remote-config string under a fixed key when it is non-empty, otherwise the id from
 * DeviceIdProvider3.
 */
package reporter;

import com.google.common.base.Strings;

public final class AdDeviceId {

    public static String getDeviceId() {
        String key = "hGMF17j";

        String scrollId = RemoteConfig.getString(key, null);

        String deviceId = DeviceIdProvider3.getDeviceId();

        return Strings.isNullOrEmpty(scrollId) ? deviceId : scrollId;
    }

}
