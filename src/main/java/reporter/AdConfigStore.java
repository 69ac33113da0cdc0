package reporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last strategy chain label asked for each unit id, and who asked.
 */
public final class AdConfigStore {
    private static final Map<String, String> LABELS = new ConcurrentHashMap<>();

    public static void save(String unitId, String label, String from) {
        if (unitId != null) {
            LABELS.put(unitId, label == null ? "" : label);
            AdLogger.log("strategy " + unitId + " label=" + label + " from " + from);
        }
    }

    public static String get(String unitId) {
        return unitId == null ? null : LABELS.get(unitId);
    }
}
