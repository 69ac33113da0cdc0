/*
 * Turns stats events into string maps and hands them to EventLogger, either as one encrypted
 * key/value pair or as a fixed action/value1–value3 layout.
 */
package reporter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {

    /**
     * Returns silently on an empty event name or key or a null context, and swallows anything
     * thrown while encrypting or logging; a null value is still passed to the cipher.
     */
    public static synchronized void sendEncrypted(Context context, String eventname, String key, String value) {
        if (TextChecks.isEmpty(eventname)) return;
        if (TextChecks.isEmpty(key)) return;
        if (context == null) return;
        try {
            String ek = EventCipher.encrypt(EventCipher.getKey(), value);
            Map<String, String> map = new HashMap<>();
            map.put(key, ek);
            EventLogger.logEvent(context, eventname, map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * One stats event: a category with its action and up to three values.
     */
    public static void report(String category, String action, String value1, String value2, String value3) {
        // Null arguments are stored as null entries; the context always comes from
        // AppContextHolder.
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("value1", value1);
        map.put("value2", value2);
        map.put("value3", value3);
        EventLogger.logEvent(AppContextHolder.getContext(), category, map);
    }
}
