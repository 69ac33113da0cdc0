package reporter;

import android.content.Context;

/**
 * Mediation settings from hulk_adn_config.prop: how long a parallel level waits for its bidders.
 */
public final class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance(Context context) {
        return INSTANCE;
    }

    public long getParallelTimeout() {
        try {
            return Long.parseLong(AppContextHolder.getProperty("hulk_adn_config.prop", "parallel_timeout", "1500"));
        } catch (NumberFormatException e) {
            return 1500;
        }
    }
}
