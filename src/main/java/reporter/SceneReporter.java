/*
 * Logs a strategy_scene event with the scene name and the stored nrf_act_state value.
 */
package reporter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that a scene's strategy request succeeded.
 */
public final class SceneReporter {
    private SceneReporter() {
    }

    public static void report(Context context, String scene) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        // 0L is passed as the fallback, and the value is sent as decimal text.
        params.put("state", String.valueOf(ActionState.get("nrf_act_state", 0L)));
        EventLogger.logEvent(context, "strategy_scene", params);
    }
}
