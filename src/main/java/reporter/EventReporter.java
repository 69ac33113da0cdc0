package reporter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {

    /**
     * Does nothing for an empty event name or key, or a null context. Any failure in encryption or
     * logging is swallowed.
     */
    public static synchronized void sendEncrypted(Context context, String eventname, String key, String value) {
        if (TextChecks.isEmpty(eventname)) return;
        if (TextChecks.isEmpty(key)) return;
        if (context == null) return;
        try {
            // Only the value is encrypted; the key is logged in plain form.
            String ek = EventCipher.encrypt(EventCipher.getKey(), value);
            Map<String, String> map = new HashMap<>();
            map.put(key, ek);
            EventLogger.logEvent(context, eventname, map);
        } catch (Throwable ignored) {
        }
    }
}
