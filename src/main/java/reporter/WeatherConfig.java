/*
 * Holds weather service settings that are read once, when the class loads, from RemoteConfig with
 * fallback defaults; the API base joins a fixed prefix to the main host.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherConfig {

    private WeatherConfig() {
    }

    public static final WeatherConfig INSTANCE = new WeatherConfig();

    /**
     * The host is read at class load, so later host changes do not alter this value.
     */
    public static final String WEATHER_API_URL =
            Intrinsics.stringPlus("https://weather-api.", NetworkManager.INSTANCE.getMainHost());

    private static final int retryLimit
            = RemoteConfig.INSTANCE.getInt("aPyXyfk", 2);

    private static final int maxAttempts
            = RemoteConfig.INSTANCE.getInt("8HCeBqM", 2);

    private static final int refreshSeconds
            = RemoteConfig.INSTANCE.getInt("rPK2Pi5", 2);

    private static final int queueCapacity
            = RemoteConfig.INSTANCE.getInt("AGtF6WP", 10);

    private static final int poolSize
            = RemoteConfig.INSTANCE.getInt("vGzAgfq", 10);

    private static final int threadLimit
            = RemoteConfig.INSTANCE.getInt("3l9w87", 10);

    /**
     * Multiplying by 1000L makes the product a long; the default of 3 gives 3000 ms.
     */
    private static final long delayMillis =
            RemoteConfig.INSTANCE.getInt("vHE5g8c", 3) * 1000L;


    public final long getDelayMillis() {
        return delayMillis;
    }
}
