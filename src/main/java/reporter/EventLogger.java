/*
 * Builds one JSONObject per stats event, stamped with the current time in milliseconds, and passes
 * it to StatsUploader.enqueue. Numeric events carry event_id plus the Bundle's values and may ask
 * for immediate upload. Named events carry name plus the map's pairs and always go with the next
 * batch. Any exception while building or enqueuing is swallowed, and the event is then lost.
 */
package reporter;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns stats events (a numeric id with a Bundle, or a name with a map) into JSON and hands them
 * to StatsUploader.
 */
public final class EventLogger {
    static final EventLogger INSTANCE = new EventLogger();

    private EventLogger() {
    }

    public static void log(int eventId, Bundle data) {
        logEvent(eventId, data, false);
    }

    public static void logEvent(int eventId, Bundle data, boolean immediate) {
        try {
            JSONObject event = new JSONObject();
            event.put("event_id", eventId);
            event.put("time", System.currentTimeMillis());
            if (data != null) {
                for (String key : data.keySet()) {
                    // Every Bundle value is stored as String.valueOf text, so an int 3 becomes "3"
                    // and null becomes "null". A Bundle key named event_id or time overwrites that
                    // field.
                    event.put(key, String.valueOf(data.get(key)));
                }
            }
            StatsUploader.enqueue(event, immediate);
        } catch (Exception ignored) {
        }
    }

    public static void logEvent(Context context, String name, Map<String, String> params) {
        try {
            JSONObject event = new JSONObject();
            event.put("name", name);
            event.put("time", System.currentTimeMillis());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A map key named name or time replaces that field, and a null value removes
                    // the key, as org.json's put does.
                    event.put(e.getKey(), e.getValue());
                }
            }
            StatsUploader.enqueue(event, false);
        } catch (Exception ignored) {
        }
    }
}
