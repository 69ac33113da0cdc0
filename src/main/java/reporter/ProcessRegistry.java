package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the starts of each process of the app, with the time of the last one.
 */
public final class ProcessRegistry {
    private ProcessRegistry() {
    }

    public static void init(Context context) {
        String process = DeviceInfo.getProcessName();
        SharedPreferences sp = context.getSharedPreferences("nrf_act_process", Context.MODE_PRIVATE);
        sp.edit().putInt(process + "_starts", sp.getInt(process + "_starts", 0) + 1)
                .putLong(process + "_last", System.currentTimeMillis()).apply();
    }
}
