package reporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ads handed to a hosting screen, by placement id: registered before the screen starts, found by
 * it, removed when it ends.
 */
public final class AdRegistry {
    private static final Map<String, AdEntry> ENTRIES = new ConcurrentHashMap<>();

    public static void register(String placementId, AdEntry entry) {
        if (placementId != null && entry != null) {
            ENTRIES.put(placementId, entry);
        }
    }

    public static AdEntry find(String placementId) {
        return placementId == null ? null : ENTRIES.get(placementId);
    }

    public static void remove(String placementId) {
        if (placementId != null) {
            ENTRIES.remove(placementId);
        }
    }

    /** The screen could not start: the entry is dropped and its app callback hears the dismissal. */
    public static void notifyCallback(String placementId) {
        AdEntry entry = placementId == null ? null : ENTRIES.remove(placementId);
        if (entry != null && entry.callbackTarget() != null) {
            entry.callbackTarget().onDismiss();
        }
    }
}
