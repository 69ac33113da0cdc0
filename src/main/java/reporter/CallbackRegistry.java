/*
 * Keeps callbacks in one static map shared process-wide and keyed by tag. register replaces any
 * earlier callback for the tag, take hands it out once by removing it, and notifyCallback invokes
 * it with null while leaving it registered.
 */
package reporter;

import java.util.HashMap;

public class CallbackRegistry {
    /**
     * 按 tag 注册的 callback
     */
    private static HashMap<String, AdCallback> callbacks = new HashMap<>();

    public static void register(String tag, AdCallback callback) {
        callbacks.put(tag, callback);
    }

    public static AdCallback take(String tag) {
        return callbacks.remove(tag);
    }

    public static void remove(String tag) {
        callbacks.remove(tag);
    }

    public static void notifyCallback(String tag) {
        if (callbacks.containsKey(tag)) {
            callbacks.get(tag).apply( (AdCallbackTarget2)null);
        }
    }
}
