/*
 * Keeps the latest price per position id, turns the highest one into a rank from 0 to 3 on
 * refresh, and uses that rank to look up a mapping.
 */
package reporter;

import com.google.common.base.Optional;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ranks of the eCPM the app's ads reached, and the position id mapping the rank selects
 * (property "map.<positionId>" of cpm_rank.prop, read on refresh).
 */
public final class CpmRankManager {
    private static final CpmRankManager INSTANCE = new CpmRankManager();
    private final Map<String, Double> prices = new ConcurrentHashMap<>();
    private volatile int rank;

    public static CpmRankManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        int best = 0;
        for (Double price : prices.values()) {
            best = Math.max(best, price.intValue());
        }
        // Prices are truncated first: 150.7 and 320.2 give 320, so rank 2; no prices, or none
        // above zero, give rank 0.
        rank = best >= 500 ? 3 : best >= 200 ? 2 : best > 0 ? 1 : 0;
    }

    public Optional<String> getMapping(String positionId) {
        if (positionId == null) {
            return Optional.absent();
        }
        // The key carries the rank, e.g. map.p1.2 for position p1 at rank 2, so mappings follow
        // new prices only after refresh.
        String mapped = AppContextHolder.getProperty("cpm_rank.prop", "map." + positionId + "." + rank, null);
        return Optional.fromNullable(mapped);
    }

    public void updatePrice(String positionId, double price) {
        if (positionId != null) {
            prices.put(positionId, price);
        }
    }

    public int getRank() {
        return rank;
    }
}
