package reporter;

/**
 * Provides default configuration values for weather app
 */
public final class CacheDefaults{
    private CacheDefaults() {
    }

    public static final CacheDefaults INSTANCE = new CacheDefaults();

    /**
     * Get the API base URL
     * @return The weather API base URL
     */
    public String getApiUrl() {
        // Returns the constant held in WeatherConfig.
        return WeatherConfig.WEATHER_API_URL;
    }

    /**
     * Get the cache expiry time in seconds
     * @return The cache expiry time in seconds
     */
    public long getCacheExpirySeconds() {
        // 1800 seconds is 30 minutes; this value is returned whenever parsing fails.
        long expiryMinutes = 1800L;
        try {
            String expiryStr = "30 * 60";
            expiryMinutes = Long.parseLong(expiryStr);
        } catch (NumberFormatException ignored) {
        }
        return expiryMinutes;
    }
}
