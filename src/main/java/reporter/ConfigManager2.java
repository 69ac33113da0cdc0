package reporter;

import android.content.Context;

/**
 * Mediation defaults (hulk_config.prop): how long a strategy is kept when the server gives no
 * duration.
 */
public final class ConfigManager2 extends PropertyStore {
    private static volatile ConfigManager2 instance;

    private ConfigManager2(Context context) {
        super(context, "hulk_config.prop");
    }

    public static ConfigManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2(context);
                }
            }
        }
        return instance;
    }

    public long getDefaultCacheDuration() {
        return getLong("strategy.cache.ms", 10 * 60 * 1000L);
    }
}
