/*
 * Presenter for the city management screen. It drives a WeatherView from city storage,
 * WeatherRepository, NetworkManager and CityStore. Two flags shape its behavior. browsing decides
 * whether showEmptyState opens the search or deletes the selected cities, and editing decides
 * whether clearCities leaves edit mode or closes the screen. toggleSelection fills selectedCities
 * and ends browsing, and showEmptyState or hideEmptyState reset that state. hideProgress detaches
 * view and activity; every later view call is then skipped by its null check.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;

import com.britetia.weatherprojects.R;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CityManagePresenter implements CityWeatherContract.Presenter {
    public static final Companion companion = new Companion(null);
    /**
     * True from construction and after hideEmptyState or a deleting showEmptyState; only
     * toggleSelection sets it false.
     */
    private boolean browsing;
    /**
     * Set by showRetryButton, cleared by hideEmptyState and the deleting path of showEmptyState;
     * onSearch refreshes first while it is true.
     */
    private boolean editing;
    /**
     * Toggling matches entries by CityInfo equality, while isSelected matches them by city id.
     */
    private final List<CityInfo> selectedCities = new ArrayList();

    private Activity activity;
    /**
     * Both references are nulled by hideProgress.
     */
    private CityWeatherContract.WeatherView view;

    public CityManagePresenter(Activity activity, CityWeatherContract.WeatherView weatherView) {
        this.activity = activity;
        this.view = weatherView;
        browsing = true;
    }

    @Override
    public void refresh() {
        // Cached weather is attached to a city only when non-null. The view calls run once after
        // the loop, so an empty list also reaches the screen.
        List<CityWeatherInfo> sortedCityWeather = CityManager.storage.getSortedCityWeather(AppContextHolder.getContext());
        for (CityWeatherInfo cityWeatherInfo : sortedCityWeather) {
            WeatherResultBean weather = WeatherRepository.Companion.getInstance().loadWeather(cityWeatherInfo.getCityInfo().getCityId(), false);
            if (weather != null) {
                cityWeatherInfo.setWeatherInfo(weather);
            }
        }
            CityWeatherContract.WeatherView weatherView = view;
            if (weatherView != null) {
                weatherView.showCities(sortedCityWeather);
            }
            CityWeatherContract.WeatherView weatherView2 = view;
            if (weatherView2 != null) {
                weatherView2.showFeelsLike();
            }
            // Clears the selection on every refresh, but leaves the browsing and editing flags as
            // they are.
            selectedCities.clear();
            // More than one city calls showIcon, while zero or one calls showPressure. For
            // example, two stored cities give showIcon and a single city gives showPressure.
            if (sortedCityWeather.size() > 1) {
                CityWeatherContract.WeatherView weatherView3 = view;
                if (weatherView3 != null) {
                    weatherView3.showIcon();
                }
            } else {
                CityWeatherContract.WeatherView weatherView4 = view;
                if (weatherView4 != null) {
                    weatherView4.showPressure();
                }
            }
    }

    @Override
    public void clearCities() {
        CityWeatherContract.WeatherView weatherView = view;
        if (weatherView != null) {
            // In edit mode this logs a close event and leaves edit mode through hideEmptyState;
            // otherwise it closes the screen. With no view attached, neither happens.
            if (editing) {
                SdkConfig.INSTANCE.checkNameArgs("city_edit_page", "close", null, null, null);
                hideEmptyState();
            } else if (weatherView != null) {
                weatherView.closeScreen();
            }
        }
    }

    @Override
    public void showRetryButton() {
        // The event is logged before the null check, so it is recorded even after hideProgress.
        SdkConfig.INSTANCE.checkName("city_edit");
        CityWeatherContract.WeatherView weatherView = view;
        if (weatherView == null) {
            return;
        }
        if (weatherView != null) {
            // editing becomes true only while a view is attached.
            editing = true;
            if (weatherView != null) {
                weatherView.hideFabButton();
            }
            CityWeatherContract.WeatherView weatherView2 = view;
            if (weatherView2 != null) {
                weatherView2.showPressure();
            }
            CityWeatherContract.WeatherView weatherView3 = view;
            if (weatherView3 != null) {
                weatherView3.showSunset();
            }
        }
    }

    @Override
    public void hideEmptyState() {
        // Resets every piece of mode state: editing off, browsing on, and an empty selection, with
        // the view updated in between.
        editing = false;
        CityWeatherContract.WeatherView weatherView = view;
        if (weatherView != null) {
            weatherView.showHumidity();
        }
        CityWeatherContract.WeatherView weatherView2 = view;
        if (weatherView2 != null) {
            weatherView2.showIcon();
        }
        CityWeatherContract.WeatherView weatherView3 = view;
        if (weatherView3 != null) {
            weatherView3.showSunrise();
        }
        CityWeatherContract.WeatherView weatherView4 = view;
        if (weatherView4 != null) {
            weatherView4.showFeelsLike();
        }
        browsing = true;
        selectedCities.clear();
    }

    @Override
    public void onSearch() {
        SdkConfig.INSTANCE.checkName("city_search");
        // While editing, the list is reloaded and the selection cleared before the search opens;
        // editing itself stays true.
        if (editing) {
            refresh();
        }
        CityWeatherContract.WeatherView weatherView = view;
        if (weatherView != null) {
            weatherView.openSearch();
        }
    }

    @Override
    public void showEmptyState() {
        // In browsing mode this only opens the search. Otherwise every selected city is
        // removed through NetworkManager, edit and selection state are reset, and the list is
        // refreshed.
        if (browsing) {
            CityWeatherContract.WeatherView weatherView = view;
            if (weatherView != null) {
                weatherView.openSearch();
                return;
            }
            return;
        }
        SdkConfig.INSTANCE.checkNameArgs("city_edit_page", "delete", null, null, null);
        editing = false;
        CityWeatherContract.WeatherView weatherView2 = view;
        if (weatherView2 != null) {
            weatherView2.showHumidity();
        }
        CityWeatherContract.WeatherView weatherView3 = view;
        if (weatherView3 != null) {
            weatherView3.showIcon();
        }
        CityWeatherContract.WeatherView weatherView4 = view;
        if (weatherView4 != null) {
            weatherView4.showSunrise();
        }
        CityWeatherContract.WeatherView weatherView5 = view;
        if (weatherView5 != null) {
            weatherView5.showFeelsLike();
        }
        browsing = true;
        // The cities are removed before the clear, because the clear empties the list this loop
        // reads; refresh then reloads what storage still holds.
        for (CityInfo cityInfo : selectedCities) {
            NetworkManager.INSTANCE.removeCity(cityInfo);
        }
        selectedCities.clear();
        refresh();
    }

    @Override
    public void toggleSelection( CityInfo cityInfo) {
        // Any toggle leaves browsing mode, so a later showEmptyState deletes cities instead of
        // opening the search. Toggling a city that is already selected deselects it.
        browsing = false;
        if (selectedCities.contains(cityInfo)) {
            selectedCities.remove(cityInfo);
        } else {
            selectedCities.add(cityInfo);
        }
        // Only sizes 1 and 0 update the view. Selecting a second city (size 2) makes no view call,
        // and deselecting back down to one calls showDewPoint again.
        if (selectedCities.size() == 1) {
            CityWeatherContract.WeatherView weatherView = view;
            if (weatherView != null) {
                weatherView.showDewPoint();
            }
        } else if (selectedCities.size() == 0) {
            CityWeatherContract.WeatherView weatherView2 = view;
            if (weatherView2 != null) {
                weatherView2.showHumidity();
            }
        }
    }

    @Override
    public boolean isSelected( String str) {
        // Linear scan comparing str with each selected city's id; the comparison is null-tolerant,
        // and an empty selection gives false.
        Iterator<CityInfo> iterator = selectedCities.iterator();
        while (true) {
            if(iterator.hasNext() == false) {
                return false;
            }
            if(Intrinsics.areEqual((Object) str, (Object) iterator.next().getCityId())) {
                return true;
            }
        }
    }

    @Override
    public void removeCity( CityInfo cityInfo) {
        // The id "0" takes its own path: the current id is set to "0", the city is added, and
        // locating is stopped. Any other id becomes the current id and is added.
        if (Intrinsics.areEqual((Object) "0", (Object) cityInfo.getCityId())) {
            CityStore.companion.getInstance().setCurrentCityId("0");
            NetworkManager.INSTANCE.addCity(cityInfo);
            LocationReporter.stopLocating$default(LocationReporter.companion.getInstance(), false, 1, null);
        } else {
            CityStore.companion.getInstance().setCurrentCityId(cityInfo.getCityId());
            NetworkManager.INSTANCE.addCity(cityInfo);
        }
        WeatherCityManager.ConstructorMarker marker = WeatherCityManager.Companion;
        // Sets the static sLoaded flag after the city is added and before the view is told.
        WeatherCityManager.sLoaded = true;
        CityWeatherContract.WeatherView weatherView = view;
        if (weatherView != null) {
            weatherView.showUvIndex();
        }
    }

    @Override
    public void showAddCityDialog() {
        CityWeatherContract.WeatherView weatherView = view;
        if (weatherView != null) {
            weatherView.showVisibility();
        }
    }

    @Override
    public void scrollToTop() {
        // Re-adds the current city first. If DisplayUtils3 reports GPS off, this asks for location
        // through showCityList. Otherwise it stops locating, sets the current id to "0" when an
        // activity is attached, and calls showUvIndex.
        CityInfo currentCity = CityStore.companion.getInstance().getCurrentCity();
        NetworkManager.INSTANCE.addCity(currentCity);
        if (!DisplayUtils3.isGpsEnabled((Context) activity)) {
            showCityList();
        } else {
            LocationReporter.stopLocating$default(LocationReporter.companion.getInstance(), false, 1, null);
            if (activity != null) {
                CityStore.companion.getInstance().setCurrentCityId("0");
            }
            CityWeatherContract.WeatherView weatherView = view;
            if (weatherView != null) {
                weatherView.showUvIndex();
            }
        }
    }

    @Override
    public void showCityList() {
        // Shows the enable-location toast and then requests location permission for the held
        // activity.
        ToastHelper.INSTANCE.showToast((int) R.string.cw_enable_location_settings);
        PermissionChecker2.requestLocationPermission(activity);
    }

    @Override
    public void hideProgress() {
        // After this, every view call in the class is skipped by its null check.
        view = null;
        activity = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
