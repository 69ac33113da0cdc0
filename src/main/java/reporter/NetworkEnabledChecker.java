/*
 * Reads "<sourceTag>.enabled" from hulk_adn_config.prop, with true as the default; only a
 * case-insensitive "true" enables the network.
 */
package reporter;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public final class NetworkEnabledChecker {
    public static boolean isEnabled(BaseCustomNetWork<?, ?> baseCustomNetWork) {
        return Boolean.parseBoolean(AppContextHolder.getProperty("hulk_adn_config.prop", baseCustomNetWork.getSourceTag() + ".enabled", Boolean.TRUE.toString()));
    }
}
