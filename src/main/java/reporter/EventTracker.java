/*
 * Sends named stats events through EventLogger. Each public method fills a new parameter map with
 * its own keys (detail, message, result, key_prefix, version) and hands it to the shared send
 * step.
 */
package reporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Named stats events (hot patch steps, strategy request steps), sent through EventLogger.
 */
public final class EventTracker {
    private EventTracker() {
    }

    private static void send(String name, Map<String, String> params) {
        // Without an application context the event is dropped silently and never reaches
        // EventLogger.
        if (AppContextHolder.getContext() != null) {
            EventLogger.logEvent(AppContextHolder.getContext(), name, params);
        }
    }

    public static void track(String name) {
        // An empty map rather than null, so the event carries only its name and time.
        send(name, new HashMap<String, String>());
    }

    public static void recordEvent(String name, String detail) {
        Map<String, String> params = new HashMap<>();
        params.put("detail", detail);
        send(name, params);
    }

    public static void logEvent(String name, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        send(name, params);
    }

    public static void recordDetail(String name, String result, String detail) {
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        params.put("detail", detail);
        send(name, params);
    }

    public static void recordPatchInfo(String keyPrefix, String version) {
        Map<String, String> params = new HashMap<>();
        params.put("key_prefix", keyPrefix);
        params.put("version", version);
        // Patch info always uses the fixed event name PatchInfo, whatever the prefix.
        send("PatchInfo", params);
    }
}
