package reporter;

/**
 * Ids the app is registered with at the ad networks (hulk_app_config.prop, key "gromore.app_id").
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return AppContextHolder.getProperty("hulk_app_config.prop", "gromore.app_id", "");
    }
}
