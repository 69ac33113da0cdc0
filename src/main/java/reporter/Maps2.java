/*
 * Builds an unmodifiable map from pairs, keeping the pairs' order.
 */
package reporter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Read-only maps from pairs, in pair order.
 */
public final class Maps2 {
    private Maps2() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair2<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair2<? extends K, ? extends V> pair : pairs) {
            // A repeated key replaces the earlier value but keeps its first position; no pairs
            // give an empty map.
            map.put(pair.getFirst(), pair.getSecond());
        }
        return Collections.unmodifiableMap(map);
    }
}
