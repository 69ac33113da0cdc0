package reporter;

import android.text.TextUtils;

import java.util.List;

/**
 * Once enabled, reads the dual-SIM device ids (TelephonyDeviceIds) and keeps them in ActionState
 * ("nrf_act_sim_ids") for the device reports.
 */
public final class SimIdCollector {
    private SimIdCollector() {
    }

    public static void setEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        TelephonyDeviceIds ids = new TelephonyDeviceIds(AppContextHolder.getContext());
        List<String> list = ids.hasSlotOne() ? ids.getMtkDeviceIds() : null;
        if (list != null && !list.isEmpty()) {
            ActionState.putString("nrf_act_sim_ids", TextUtils.join(",", list));
        }
    }
}
