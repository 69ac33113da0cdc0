package reporter;

import android.util.Log;

/**
 * Debug builds: logs the SDK's state once its init has been queued.
 */
public class DebugRunnable implements Runnable {
    @Override
    public void run() {
        Log.d("SdkInitializer", "state=" + ActionState.get("nrf_act_state", 0L)
                + " consent=" + ActionState.get("nrf_act_u_csn_ud", 0L)
                + " deviceId=" + DeviceIdProvider3.getDeviceId()
                + " adId=" + AdvertisingIdClient.advertisingId);
    }
}
