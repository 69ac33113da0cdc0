/*
 * Builds a map from position id to AdStrategy out of a JSON object keyed by position id, keeping
 * only the ids the predicate accepts. Each strategy gets the request id, origin and current time,
 * and its levels become lists of ItemList, each holding one AdConfig. Any error makes the whole
 * result absent rather than partial.
 */
package reporter;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the "data" object of a strategy answer: for each position id its strategy id, version,
 * cache duration and "levels" (waterfall levels, each a list of sources loaded in parallel; a
 * source names its adapter "className", network "source", type tag "sourceType", placement JSON
 * "extra" with "ad_pid", "timeout" and "adCount").
 */
public final class StrategyParser {
    public static Optional<Map<String, AdStrategy>> parse(String json, String requestId, String from,
                                                         Predicate<String> wanted) {
        try {
            JSONObject data = new JSONObject(json);
            Map<String, AdStrategy> map = new HashMap<>();
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String positionId = it.next();
                if (!wanted.apply(positionId)) {
                    continue;
                }
                // getJSONObject throws when a position's value is not an object, which fails the
                // whole parse.
                map.put(positionId, parseStrategy(positionId, data.getJSONObject(positionId), requestId, from));
            }
            return Optional.of(map);
        } catch (Exception e) {
            return Optional.absent();
        }
    }

    private static AdStrategy parseStrategy(String positionId, JSONObject json, String requestId, String from) throws Exception {
        AdStrategy strategy = new AdStrategy(positionId);
        strategy.setRequestId(requestId);
        strategy.setFrom(from);
        strategy.setStrategyId(json.optString("strategyId", null));
        strategy.setStrategyVersionCode(json.optString("versionCode", null));
        // A missing cacheDuration gives 0.
        strategy.setCacheDuration(json.optLong("cacheDuration", 0));
        strategy.setLoadTime(System.currentTimeMillis());
        JSONArray levels = json.optJSONArray("levels");
        List<List<ItemList>> parsed = new ArrayList<>();
        for (int i = 0; levels != null && i < levels.length(); i++) {
            JSONArray sources = levels.getJSONArray(i);
            List<ItemList> level = new ArrayList<>();
            for (int j = 0; j < sources.length(); j++) {
                JSONObject src = sources.getJSONObject(j);
                AdConfig config = new AdConfig();
                config.setAdClassName(src.optString("className"));
                config.setAdSource(src.optString("source"));
                // sourceType fills both the slot id and the ad name, just as source fills both the
                // ad source and the placement key.
                config.setAdSlotId(src.optString("sourceType"));
                config.setAdName(src.optString("sourceType"));
                config.setAdUnitId(positionId);
                config.setPlacementKey(src.optString("source"));
                // A missing timeout gives -1, a missing adCount gives 1 and a missing ecpm gives
                // 0.
                config.setLoadTimeout(src.optInt("timeout", -1));
                config.setAdCount(src.optInt("adCount", 1));
                config.setEcpm(src.optInt("ecpm", 0));
                config.setFix(src.optBoolean("fix", false));
                // The counters are one-based positions: the second source of the first level gets
                // request count 1 and show count 2.
                config.setRequestCount(i + 1);
                config.setShowCount(j + 1);
                config.parseAdConfig(config.getAdClassName(), src.optString("extra"));
                // The ItemList carries the same level and source positions and holds this single
                // config.
                ItemList item = new ItemList(i + 1, j + 1);
                List<AdConfig> items = new ArrayList<>();
                items.add(config);
                item.setItems(items);
                level.add(item);
            }
            parsed.add(level);
        }
        strategy.addLevels(parsed);
        // A strategy with a missing or empty levels array is still returned but marked invalid. A
        // list holding only empty levels, such as [[]], counts as valid.
        strategy.setValid(!parsed.isEmpty());
        return strategy;
    }
}
