/*
 * Watches a preference file named after the package with a _dna suffix and starts a sync when its
 * device_id key changes. The sync polls DeviceIdProvider3 for an id. Once one appears, it stores a
 * flag in ActionState and forwards an event through SdkInitializer. That stored flag makes later
 * syncs stop at once.
 */
package reporter;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class DeviceIdPoller extends PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    DeviceIdPoller() {
    }

    @Override
    protected String getPreferenceName() {
        return AppContextHolder.getContext().getPackageName() + "_dna";
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the device_id key starts a sync; a null key is ignored.
        if (key != null && key.equals("device_id")) {
            startSync();
        }
    }

    @Override
    protected void syncData() {
        // Waits up to six seconds for the id to become available.
        int i = 6;
        while (i > 0) {
            i--;
            // Stops as soon as the flag is already stored, so a repeated sync does not forward the
            // event again.
            if (isSyncNeeded()) {
                break;
            }
            if (TextUtils.isEmpty(DeviceIdProvider3.getDeviceId())) {
                try {
                    // With no id yet, waits one second before the next try. An interruption is
                    // swallowed and the loop simply moves on.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
                continue;
            }
            // The flag is written before the event is sent, so a later sync sees it at the check
            // above.
            ActionState.putLong("nrf_act_has_shumeng_id", 1L);
            SdkInitializer.getInstance().forwardEvent("shumeng_poll_bn");
            break;
        }
    }

    @Override
    protected boolean isSyncNeeded() {
        return ActionState.has("nrf_act_has_shumeng_id");
    }
}
