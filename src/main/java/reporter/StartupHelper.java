package reporter;

import android.content.Context;

/**
 * Last step of the SDK's background init: notes the first start and schedules the delayed part
 * (the receivers and the watchers).
 */
public final class StartupHelper {
    private StartupHelper() {
    }

    public static void start(Context context) {
        if (!ActionState.contains("key_first_use_a_l_time")) {
            ActionState.putLong("key_first_use_a_l_time", System.currentTimeMillis());
        }
        SdkInitializer.getInstance().scheduleDelayedInit();
    }
}
