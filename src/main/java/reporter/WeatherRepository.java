/*
 * Singleton front for weather and city data, combining WeatherCache and WeatherCache2. Reads try
 * one store and fall back to the other. Writes and removals go to both. fetchWeather may answer
 * from cached data and goes to requestWeather otherwise. getInstance must be used, because the
 * constructor is private.
 */
package reporter;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 天气仓库类
 */
public final class WeatherRepository {

    private WeatherRepository() {
    }

    /**
     * Volatile so the double-checked read in Companion.getInstance sees a fully built instance.
     */
    private static volatile WeatherRepository instance;

    public static final Companion Companion = new Companion();

    public static WeatherRepository getInstance() {
        return Companion.getInstance();
    }

    /**
     * single instance class
     */
    public static final class Companion {

        private Companion() {
        }

        @Nonnull
        public final WeatherRepository getInstance() {
            // The first check avoids locking once the instance exists. The second check, under the
            // lock, keeps two threads from both creating one.
            if (instance == null) {
                synchronized (WeatherRepository.class) {
                    if (instance == null) {
                        instance = new WeatherRepository();
                    }
                }
            }
            
            WeatherRepository repository = instance;
            if (repository == null) {
                throw new NullPointerException();
            }
            return repository;
        }
    }

    /**
     * set duration of cache live time
     */
    public void updateCacheTtl(@Nonnull String url, long cacheTtl) {
        // Only validates the URL when it passes the non-null check. The TTL is set either way.
        boolean isAllow = NullChecks.INSTANCE.isNonNull(url);
        if (isAllow) {
            WeatherCache.Companion.getInstance().validateUrl(url);
        }

        WeatherCache2.INSTANCE.setCacheTtl(cacheTtl);
    }

    /**
     * executing request of weather, first time to load in local cache; if nothing fresh is loaded,
     * the request is executed
     * @param isRefresh means execution request without loading local cache
     */
    public void fetchWeather(@Nonnull WeatherListeners.WeatherResultCallback weatherCallback, @Nonnull CityInfo cityInfo, boolean isRefresh) {

        if (NullChecks.INSTANCE.isNonNull((WeatherListeners.Listener) weatherCallback)) {
            boolean result = false;
            String cityId = cityInfo.getCityId();
            // With isRefresh false, it asks WeatherCache2 to deliver cached weather with its
            // freshness flag, and stops if that reports true. Otherwise, or when isRefresh is
            // true, it issues a request through WeatherCache.
            if (!isRefresh) {
                boolean isFresh = WeatherCache2.INSTANCE.isWeatherFresh(cityId);
                result = WeatherCache2.INSTANCE.notifyCachedWeather(weatherCallback, cityInfo, false, isFresh);

            }
            //** 执行加载天气数据
            if (result) {
                return;
            }
            //** 再次执行请求
            WeatherCache.Companion.getInstance().requestWeather(cityInfo, weatherCallback);
        }
    }

    @Nullable
    public WeatherResultBean loadWeather(@Nonnull String cityId, boolean checkCacheTtl) {
        // When checkCacheTtl is true and the data is not fresh, it returns null without reading
        // either store.
        if (checkCacheTtl && !WeatherCache2.INSTANCE.isWeatherFresh(cityId)) {
            return null;
        }

        WeatherResultBean weatherResultBean = WeatherCache.Companion.getInstance().getWeather(cityId);
        // Tries getWeather first, then getCachedWeather. A null from both gives null.
        return weatherResultBean != null ? weatherResultBean : WeatherCache.Companion.getInstance().getCachedWeather(cityId);
    }

    /**
     * storing current city basic attribute information
     */
    public void saveLocationCity(@Nonnull CityInfo locationCity) {
        // Writes to both stores, so getCityInfo finds the city in either.
        WeatherCache2.INSTANCE.saveCityInfo(locationCity);
        WeatherCache.Companion.getInstance().setCityInfo(locationCity.getCityId(), locationCity);
    }

    /**
     * remove city by corresponding id
     */
    public void removeCity(@Nonnull String id) {
        // Removes both city info and weather from WeatherCache2, then evicts the id from
        // WeatherCache.
        WeatherCache2.deleteCityInfo(id);
        WeatherCache2.deleteWeather(id);
        WeatherCache.Companion.getInstance().evict(id);
    }

    @Nullable
    public CityInfo getCityInfo(@Nonnull String cityId) {
        CityInfo cityInfo = WeatherCache.Companion.getInstance().getCityInfo(cityId);
        // Falls back to WeatherCache2 when WeatherCache has no entry. It can still return null.
        return cityInfo != null ? cityInfo : WeatherCache2.INSTANCE.loadCityInfo(cityId);

    }
}
