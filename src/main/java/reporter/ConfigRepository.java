/*
 * Loads the ad strategies for the given segments by delegating to the ConfigDbWriter singleton.
 */
package reporter;

import java.util.Map;

public class ConfigRepository {
    public Map<String, AdStrategy> loadStrategies(StringChain segments) {
        return ConfigDbWriter.getInstance().loadStrategies(segments);
    }
}
