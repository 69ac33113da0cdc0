package reporter;

import com.britetia.weatherprojects.app.db.CloudWeatherDataBase;
import com.britetia.weatherprojects.bean.HotCity;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the all-cities catalogue (CloudWeatherDataBase) by name, pinyin or merged name.
 */
public final class CitySearchClient {
    public static final CitySearchClient INSTANCE = new CitySearchClient();

    private CitySearchClient() {
    }

    /**
     * The result (a List of CityInfo, empty when nothing matches) is given to the callback before
     * this returns.
     */
    public void searchCities(String key, ResultCallback callback) {
        List<CityInfo> found = new ArrayList<>();
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        if (k.length() > 0) {
            for (HotCity city : CloudWeatherDataBase.getInstance().getSearchCityDao().getAllCity()) {
                if (city.getName().contains(k) || city.getPinyin().toLowerCase(Locale.ROOT).startsWith(k)
                        || city.getMerger_name().contains(k)) {
                    found.add(CityInfo.Companion.createFromCity(city));
                }
            }
        }
        if (callback != null) {
            callback.onResult(found);
        }
    }

    public interface ResultCallback {
        void onResult(Object result);
    }
}
