/*
 * Holds at most one late-loaded entry for each unit id and placement pair, under the key
 * "unitId#placementId". take removes the entry before checking it, so an entry with no ad or an
 * invalid ad is discarded, not kept for a later call.
 */
package reporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Late-loaded ads by unit id and placement; take(..) hands a valid one out once.
 */
public final class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, AdCacheEntry> entries = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String unitId, String placementId, AdCacheEntry entry) {
        // A second put for the same pair replaces the earlier entry.
        entries.put(unitId + "#" + placementId, entry);
    }

    public synchronized AdCacheEntry take(String unitId, String placementId) {
        AdCacheEntry entry = entries.remove(unitId + "#" + placementId);
        if (entry == null || entry.getAd() == null || !entry.getAd().isValidAd()) {
            return null;
        }
        return entry;
    }
}
