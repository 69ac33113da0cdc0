package reporter;

import com.google.common.base.Optional;

import java.util.Map;

/**
 * The adapter class of each source type tag the strategy may name, from the adapter registry.
 */
public final class SourceClassMapping {
    public static Optional<Map<String, String>> load() {
        Map<String, String> map = NetworkRegistry.getInstance().classNamesByTag();
        return map.isEmpty() ? Optional.<Map<String, String>>absent() : Optional.of(map);
    }
}
