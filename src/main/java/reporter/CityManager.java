package reporter;

import android.content.Context;

import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cities: their ids are kept in CityStore, each CityInfo through WeatherRepository.
 */
public final class CityManager implements DbCommands {
    public static final Companion Companion = new Companion();
    public static final CityManager storage = new CityManager();

    private CityManager() {
    }

    @Override
    public void init() {
    }

    /**
     * Saves the city and adds it to the list of saved cities (an id already there keeps its place).
     */
    public void addCity(CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        WeatherRepository.Companion.getInstance().saveLocationCity(cityInfo);
        CityStore.getInstance().addCityId(cityInfo.getCityId());
    }

    public void removeCity(CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        CityStore.getInstance().removeCityId(cityInfo.getCityId());
        WeatherRepository.Companion.getInstance().removeCity(cityInfo.getCityId());
    }

    /**
     * The saved cities, the location city ("0") first and the others in the order they were
     * added, each with the time its weather was last updated.
     */
    public static List<CityWeatherInfo> getSortedCityWeather(Context context) {
        List<CityWeatherInfo> list = new ArrayList<>();
        List<String> ids = CityStore.getInstance().getCityIds();
        if (ids.remove(CityInfo.LOCATION_CITY_ID)) {
            ids.add(0, CityInfo.LOCATION_CITY_ID);
        }
        for (String id : ids) {
            CityInfo cityInfo = WeatherRepository.Companion.getInstance().getCityInfo(id);
            if (cityInfo == null && CityInfo.LOCATION_CITY_ID.equals(id)) {
                cityInfo = CityInfo.Companion.locationCityInfo();
            }
            if (cityInfo != null) {
                list.add(new CityWeatherInfo(cityInfo, WeatherCache2.INSTANCE.getUpdateTime(id)));
            }
        }
        return list;
    }

    public static final class Companion {
        private Companion() {
        }

        public CityManager getInstance() {
            return storage;
        }

        public List<CityWeatherInfo> getSortedCityWeather(Context context) {
            return CityManager.getSortedCityWeather(context);
        }
    }
}
