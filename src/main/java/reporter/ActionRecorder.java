package reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts each action the SDK sends, with the time of the last one.
 */
public final class ActionRecorder {
    private ActionRecorder() {
    }

    public static void record(Context context, String action) {
        SharedPreferences sp = context.getSharedPreferences("nrf_act_actions", Context.MODE_PRIVATE);
        sp.edit().putInt(action + "_count", sp.getInt(action + "_count", 0) + 1)
                .putLong(action + "_time", System.currentTimeMillis()).apply();
    }
}
