package reporter;

import android.text.TextUtils;

/**
 * Created when device-ID collection is enabled: once the device id is known, runs the "device"
 * scene once.
 */
public class SettingsWatcher extends PreferenceWatcher {

    @Override
    protected String getPreferenceName() {
        return AppContextHolder.getContext().getPackageName() + "_dna";
    }

    @Override
    protected void syncData() {
        if (TextUtils.isEmpty(DeviceIdProvider3.getDeviceId())) {
            return;
        }
        ActionState.putLong("nrf_act_has_device_id", 1L);
        SdkInitializer.getInstance().forwardEvent("device");
    }

    @Override
    protected boolean isSyncNeeded() {
        return ActionState.has("nrf_act_has_device_id");
    }
}
