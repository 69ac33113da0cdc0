/*
 * Process-wide store of weather results and city info, keyed by city id, plus helpers that pass
 * through to WeatherCache2 and WeatherRequester. The single instance lives in the nested Holder
 * and is reached through Companion.getInstance. The two HashMaps are in memory only and have no
 * locking. saveWeather, getCachedWeather and requestWeather never read or write these maps.
 */
package reporter;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.util.HashMap;
import java.util.Map;

public final class WeatherCache {
    public static final Companion Companion = new Companion(null);
    private final Map<String, CityInfo> cityInfos;
    private final Map<String, WeatherResultBean> weatherResults;

    private WeatherCache() {
        this.weatherResults = new HashMap();
        this.cityInfos = new HashMap();
    }

    /**
     * The marker argument is unused; this only delegates to the private constructor.
     */
    public WeatherCache(OPRBOPPPP marker) {
        this();
    }

    public final void setWeather(String id, WeatherResultBean bean) {
        ORDQBB.PDBPBQBB(id, "id");
        if (bean == null) {
            weatherResults.remove(id);
        }
        weatherResults.put(id, bean);
    }

    public final WeatherResultBean getWeather(String id) {
        ORDQBB.PDBPBQBB(id, "id");
        return weatherResults.get(id);
    }

    public final void setCityInfo(String id, CityInfo bean) {
        ORDQBB.PDBPBQBB(id, "id");
        if (bean == null) {
            cityInfos.remove(id);
        }
        cityInfos.put(id, bean);
    }

    public final CityInfo getCityInfo(String id) {
        ORDQBB.PDBPBQBB(id, "id");
        return cityInfos.get(id);
    }

    /**
     * Clears both maps for the id; WeatherCache2 is left untouched.
     */
    public final void evict(String id) {
        ORDQBB.PDBPBQBB(id, "id");
        cityInfos.remove(id);
        weatherResults.remove(id);
    }

    static final class Holder {
        public static final Holder INSTANCE = new Holder();
        /**
         * Built when Holder is first initialized, which first happens on a getInstance call, so
         * creation is lazy and JVM class initialization yields one instance.
         */
        private static final WeatherCache cache = new WeatherCache(null);

        private Holder() {
        }

        public final WeatherCache get() {
            return cache;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(OPRBOPPPP marker) {
            this();
        }

        public final WeatherCache getInstance() {
            return Holder.INSTANCE.get();
        }
    }

    public final void saveWeather(WeatherResultBean bean, CityInfo locationCity) {
        ORDQBB.PDBPBQBB(locationCity, "locationCity");
        // The delete by the city's id runs first, so whatever WeatherCache2 held under that id is
        // cleared before the new save.
        WeatherCache2.deleteWeather(locationCity.getCityId());
        WeatherCache2.saveWeather(bean, locationCity);
    }

    public final void requestWeather(CityInfo city, WeatherListeners.WeatherResultCallback callBack) {
        ORDQBB.PDBPBQBB(city, "city");
        ORDQBB.PDBPBQBB(callBack, "callBack");
        // Nothing in this method stores the response; it reaches only callBack.
        new WeatherRequester().request(callBack, city);
    }

    /**
     * This reads WeatherCache2, not the in-memory maps filled by setWeather.
     */
    public final WeatherResultBean getCachedWeather(String cityId) {
        ORDQBB.PDBPBQBB(cityId, "cityId");
        return WeatherCache2.loadWeather(cityId);
    }

    // Only checks that the url is not null.
    public final void validateUrl(String url) {
        ORDQBB.PDBPBQBB(url, "url");
    }
}
