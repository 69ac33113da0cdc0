package reporter;

import android.app.Activity;
import android.text.TextUtils;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.app.db.CloudWeatherDataBase;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.bean.HotCity;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the search guide page: the hot-city grid (the first cities of the all-cities
 * catalogue), the keyword history and the device location.
 */
public final class SearchPresenter implements SearchContract.Presenter {
    private static final int HOT_CITY_COUNT = 12;
    private static final int MAX_CITIES = 10;

    private final Activity activity;
    private final SearchContract.SearchView view;
    private final List<String> history = new ArrayList<>();
    private boolean guide;

    public SearchPresenter(Activity activity, SearchContract.SearchView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        List<HotCity> all = CloudWeatherDataBase.getInstance().getSearchCityDao().getAllCity();
        List<CityInfo> hot = new ArrayList<>();
        for (HotCity city : all) {
            if (hot.size() >= HOT_CITY_COUNT) {
                break;
            }
            hot.add(CityInfo.Companion.createFromCity(city));
        }
        if (hot.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showCities(hot);
        }
    }

    /**
     * A saved city is refused with a message, so is an eleventh city. Otherwise the city is saved;
     * in guide mode it also becomes the current city and the home screen opens, else the search
     * screen closes.
     */
    @Override
    public void selectCity(CityInfo cityInfo) {
        if (isCitySelected(cityInfo.getCityId())) {
            view.showMessage(activity.getString(R.string.city_manager_add_city_already_added));
            return;
        }
        if (CityManager.getSortedCityWeather(activity).size() >= MAX_CITIES) {
            view.showMessage(activity.getString(R.string.city_manager_add_city_count_full));
            return;
        }
        addHistory(cityInfo.getName());
        CityStore.getInstance().saveCityId(cityInfo.getCityId());
        NetworkManager.INSTANCE.saveCity(cityInfo);
        if (guide) {
            CityStore.getInstance().setCurrentCityId(cityInfo.getCityId());
            view.showLoading();
        } else {
            CityAddHelper.onCityAdded(activity);
        }
    }

    @Override
    public boolean addHistory(String name) {
        if (TextUtils.isEmpty(name) || history.contains(name)) {
            return false;
        }
        history.add(0, name);
        return true;
    }

    /**
     * With the history gone the grid goes back to the hot cities.
     */
    @Override
    public void clearHistory() {
        history.clear();
        start();
    }

    @Override
    public LocationInfo getLocation() {
        return CityStore.getInstance().getLocation();
    }

    @Override
    public void relocate() {
        LocationReporter.companion.getInstance().relocate();
    }

    @Override
    public boolean isLocating() {
        return LocationReporter.companion.getInstance().isLocating();
    }

    @Override
    public void showGuide() {
        guide = true;
    }

    @Override
    public boolean isCitySelected(String cityId) {
        for (CityWeatherInfo info : CityManager.getSortedCityWeather(activity)) {
            if (TextUtils.equals(info.getCityInfo().getCityId(), cityId)) {
                return true;
            }
        }
        return false;
    }
}
