package reporter;

/**
 * Service addresses, each read from the settings (hosts.properties) and asked through
 * HostSettings.resolve.
 */
public final class ApiEndpoints {

    private ApiEndpoints() {
    }

    /**
     * The weather server (WeatherConfig.WEATHER_API_URL, https://weather-api.<main.host>) and the
     * path of its weather query (?q=...).
     */
    public static final String baseUrl = HostSettings.resolve(CacheDefaults.INSTANCE.getApiUrl());
    public static final String searchPath = "/v1/weather";

    /**
     * Place search (city and POI names), asked as ?query=...&region=...&output=json.
     */
    public static String getPlaceSearchUrl() {
        return HostSettings.resolve(HostSettings.get("place.search.url", ""));
    }

    /**
     * Reverse geocoding, asked as ?location=lat,lng&output=json.
     */
    public static String getGeocodeUrl() {
        return HostSettings.resolve(HostSettings.get("geocode.url", ""));
    }
}
