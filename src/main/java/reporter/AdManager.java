package reporter;

/**
 * The ad display settings (ad_display.prop): how many times an ad may show, and the cooldowns
 * after a show, a bidding show and a click.
 */
public final class AdManager {
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static final class Config {
        private final DisplayConfig displayConfig = new DisplayConfig();

        public DisplayConfig getDisplayConfig() {
            return displayConfig;
        }
    }

    public static final class DisplayConfig extends PropertyStore {
        DisplayConfig() {
            super(null, "ad_display.prop");
        }

        public int getMaxShowCount() {
            return getInt("max_show_count", 3);
        }

        public long getCooldownMillis() {
            return getLong("cooldown_ms", 60 * 1000L);
        }

        public long getBiddingCooldownMillis() {
            return getLong("bidding_cooldown_ms", 30 * 1000L);
        }

        public long getClickCooldownMillis() {
            return getLong("click_cooldown_ms", 5 * 1000L);
        }
    }
}
