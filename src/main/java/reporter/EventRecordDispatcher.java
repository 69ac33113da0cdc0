package reporter;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Hands one recorded event (EventBase.record) to the stats upload (StatsUploader); a realtime
 * event goes out at once, the others with the next batch.
 */
public final class EventRecordDispatcher {
    private EventRecordDispatcher() {
    }

    public static void dispatch(String name, int traceCode, int eventCode, String message, String extra,
                                Bundle data, long timestamp, boolean realtime, boolean persistent, int priority) {
        try {
            JSONObject event = new JSONObject();
            event.put("name", name);
            event.put("trace", traceCode);
            event.put("code", eventCode);
            event.put("message", message);
            event.put("extra", extra);
            event.put("time", timestamp);
            event.put("persistent", persistent);
            event.put("priority", priority);
            if (data != null) {
                for (String key : data.keySet()) {
                    event.put(key, String.valueOf(data.get(key)));
                }
            }
            StatsUploader.enqueue(event, realtime);
        } catch (Exception ignored) {
        }
    }
}
