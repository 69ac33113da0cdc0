package reporter;

import android.text.TextUtils;

/**
 * What the SDK knows so far: whether the advertising id is in, the device id, and the state the
 * activation server last sent (ActionState "nrf_act_state": 0 none yet).
 */
public final class ConfigHolder {
    private ConfigHolder() {
    }

    public static boolean isReady() {
        return !TextUtils.isEmpty(AdvertisingIdClient.advertisingId);
    }

    public static String getDeviceId() {
        return DeviceIdProvider3.getDeviceId();
    }

    /**
     * The server has sent a state.
     */
    public static boolean isActive() {
        return ActionState.get("nrf_act_state", 0L) != 0L;
    }

    /**
     * The server asked for the restricted mode (state 1).
     */
    public static boolean isEnabled() {
        return ActionState.get("nrf_act_state", 0L) == 1L;
    }
}
