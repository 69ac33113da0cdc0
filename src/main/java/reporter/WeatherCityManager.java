/*
 * Decides which city's weather the UI shows and reports it through a single CityChangeListener.
 * loadCityWeather takes one of four paths: first launch, a forced location refresh, restoring a
 * city set aside by that refresh, or an ordinary background reload. The reload reads sorted city
 * weather off the main thread, works out the selected index against CityStore, then replaces
 * cityWeathers and notifies on the main thread. Notifications fire only when the chosen entry
 * still matches CityStore's selected id.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bolts.Task;

import com.britetia.weatherprojects.WeatherApp;
import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 天气城市管理，处理城市信息加载、选中城市变化等
 *
 */
public final class WeatherCityManager {

    /**
     * Taken from WeatherApp when the manager is created; used only for the permission check.
     */
    private Application application = WeatherApp.Companion.getGlobalContext();
    private CityChangeListener cityChangeListener;
    /**
     * Replaced as a whole on each reload or first open; notifyCityChanged indexes into it.
     */
    private List<CityWeatherInfo> cityWeathers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CityChangeListener {
        void onCityChanged(int index, CityWeatherInfo info);
    }

    /**
     * City id set aside by a forced location refresh; empty means there is nothing to restore.
     */
    private String pendingCityId = "";

    /** 设置城市切换监听 */
    public final WeatherCityManager setCityChangeListener(CityChangeListener listener) {
        this.cityChangeListener = listener;
        return this;
    }

    /**
     * 加载城市天气
     * @param forceLocation 是否强制定位
     */
    public final WeatherCityManager loadCityWeather(boolean forceLocation) {
        // The first-open flag defaults to true and is cleared before initFirstOpen runs, so this
        // branch runs once for that preference store.
        if (SpHelper.getBoolean("sp_config", "key_weather_first_open", true)) {
            SpHelper.putBoolean("sp_config", "key_weather_first_open", false);
            initFirstOpen();
        } else if (forceLocation && !sLoaded) {
            pendingCityId = CityStore.getSelectedCityId(CityStore.Companion.getInstance(), null, 1, null);
            CityStore.Companion.getInstance().setSelectedCityId("0");
            if (hasLocationPermission(application)) {
                LocationReporter.Companion.getInstance().locate(true);
            } else {
                CityInfo cityInfo = CityInfo.Companion.locationCityInfo();
                CityWeatherInfo weatherInfo = new CityWeatherInfo(cityInfo, 0L);
                CityChangeListener listener = cityChangeListener;
                if (listener != null) listener.onCityChanged(0, weatherInfo);
            }
        } else if (pendingCityId.length() > 0) {
            CityInfo cityInfo = WeatherRepository.Companion.getInstance().getCityInfo(pendingCityId);
            if (cityInfo != null) {
                CityStore.Companion.getInstance().setSelectedCityId(pendingCityId);
                CityWeatherInfo weatherInfo = new CityWeatherInfo(cityInfo, 0L);
                CityChangeListener listener = cityChangeListener;
                if (listener != null) listener.onCityChanged(0, weatherInfo);
            }
            pendingCityId = "";
        } else {
            loadCityWeatherAsync(false);
        }
        return this;
    }

    private void initFirstOpen() {
        // With location permission the location city is added and selected, and the reload runs
        // with fromLocation true. Without it one placeholder location city is reported at index 0,
        // which notifyCityChanged passes on only if CityStore's selection is that city's id.
        if (hasLocationPermission(application)) {
            CityManager.Companion.getInstance().addCity(CityInfo.Companion.locationCityInfo());
            CityStore.Companion.getInstance().setSelectedCityId("0");
            LocationReporter.locate(LocationReporter.Companion.getInstance(), false, 1, null);
            loadCityWeatherAsync(true);
        } else {
            cityWeathers.clear();
            CityInfo cityInfo = CityInfo.Companion.locationCityInfo();
            CityWeatherInfo weatherInfo = new CityWeatherInfo(cityInfo, 0L);
            cityWeathers.add(weatherInfo);
            notifyCityChanged(0, cityWeathers);
        }
    }

    public final void checkSelectedCity() {
        CityInfo cityInfo = CityStore.Companion.getInstance().getSelectedCity();
        NetworkManager.Companion.getInstance().setCurrentCity(cityInfo);
        // A reload is triggered only when the location city "0" is selected; getSelectedCity must
        // not return null here.
        if (Intrinsics.areEqual("0", cityInfo.getCityId())) {
            loadCityWeatherAsync(false);
        }
    }

    private void loadCityWeatherAsync(boolean fromLocation) {
        Task.callInBackground(() -> {
            List<CityWeatherInfo> list = CityManager.Companion
                    .getSortedCityWeather(AppContextHolder.getContext());
            LoadResult result = new LoadResult();

            // With no saved cities a location entry, filled from the last known location, stands
            // in; it is saved through addCity only when fromLocation is true.
            if (list.size() <= 0) {
                CityInfo locInfo = CityInfo.Companion.locationCityInfo();
                fillLocation(locInfo);
                if (fromLocation) {
                    CityManager.Companion.getInstance().addCity(locInfo);
                }
                list.add(new CityWeatherInfo(locInfo, 0L));
            }

            // "-1" is passed as the default, so it means no selection is stored; in that case the
            // first entry gets the location fill and index 0.
            String selectedCityId = CityStore.Companion.getInstance().getSelectedCityId("-1");
            if (!Intrinsics.areEqual("-1", selectedCityId)) {
                int selectedIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (Intrinsics.areEqual(selectedCityId, list.get(i).getCityInfo().getCityId())) {
                        selectedIndex = i;
                        break;
                    }
                }
                // A stored id not found in the list falls back to index 0: the store moves to the
                // first city's id unless the stored id was "0", which is kept. Stored "42" with
                // list [A, B] selects A and stores A's id.
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                    if (!list.isEmpty() && !Intrinsics.areEqual(selectedCityId, "0")) {
                        CityStore.Companion.getInstance().setSelectedCityId(
                                list.get(0).getCityInfo().getCityId());
                    } else {
                        CityStore.Companion.getInstance().setSelectedCityId("0");
                    }
                }
                result.setSelectedIndex(selectedIndex);
            } else {
                fillLocation(list.get(0).getCityInfo());
                result.setSelectedIndex(0);
            }

            // Records the id read before any fallback, not one written just above.
            result.setSelectedCityId(selectedCityId);
            result.setCities(list);
            return result;
        }).continueWith(task -> {
            LoadResult result = task.getResult();
            // The continuation runs on the UI thread executor, so the direct branch is the
            // expected one; the post branch covers any other thread. Both replace cityWeathers
            // with the result and notify.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                cityWeathers.clear();
                List<CityWeatherInfo> cities = result.getCities();
                if (cities != null) cityWeathers.addAll(cities);
                notifyCityChanged(result.getSelectedIndex(), cityWeathers);
            } else {
                mainHandler.post(() -> {
                    cityWeathers.clear();
                    List<CityWeatherInfo> cities = result.getCities();
                    if (cities != null) cityWeathers.addAll(cities);
                    notifyCityChanged(result.getSelectedIndex(), cityWeathers);
                });
            }
            return result;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Out-of-range indices are ignored, and the listener fires only when the entry's city id
     * equals CityStore's current selection.
     */
    private void notifyCityChanged(int index, List<CityWeatherInfo> list) {
        if (index >= 0 && index < list.size()) {
            CityWeatherInfo info = list.get(index);
            if (Intrinsics.areEqual(CityStore.getSelectedCityId(CityStore.Companion.getInstance(), null, 1, null),
                    info.getCityInfo().getCityId())) {
                CityChangeListener listener = cityChangeListener;
                if (listener != null) listener.onCityChanged(index, info);
            }
        }
    }

    /**
     * Copies the last known longitude, latitude and city name onto the given city, and sets the
     * area code only when it is non-empty. With no known location the city is left unchanged.
     */
    private void fillLocation(CityInfo cityInfo) {
        LocationInfo locationResult = LocationReporter.Companion.getInstance().getLocation();
        if (locationResult != null) {
            cityInfo.setLon(locationResult.getLongitude());
            cityInfo.setLat(locationResult.getLatitude());
            cityInfo.setName(locationResult.getCity());
            try {
                if (!TextUtils.isEmpty(locationResult.getAdCode())) {
                    String adCode = locationResult.getAdCode();
                    cityInfo.setCtcode(adCode != null ? adCode : "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(locationResult.getAdCode())) {
                String adCode = locationResult.getAdCode();
                cityInfo.setCtcode(adCode != null ? adCode : "");
            }
        }
    }

    /**
     * Below Android M permissions are granted at install, so this returns true; from M on it
     * returns the result of PermissionChecker2.hasPermissions for a copy of its permission array.
     */
    private boolean hasLocationPermission(Context context) {
        boolean hasGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasGranted = !PermissionChecker2.hasPermissions(context, Arrays.copyOf(PermissionChecker2.PERMISSIONS,
                    PermissionChecker2.PERMISSIONS.length));
        }
        return !hasGranted;
    }

    /**
     * Carries the background result to the UI step: the city list, the index to show and the
     * selection id read during the load.
     */
    public static final class LoadResult {
        private int selectedIndex;
        private List<CityWeatherInfo> cities;
        private String selectedCityId = "";

        public final int getSelectedIndex() { return selectedIndex; }
        public final void setSelectedIndex(int i) { selectedIndex = i; }
        public final void setCities(List<CityWeatherInfo> list) { cities = list; }
        public final List<CityWeatherInfo> getCities() { return cities; }
        public final void setSelectedCityId(String s) { Intrinsics.checkNotNullParameter(s, "<set-?>"); selectedCityId = s; }
    }

    // Companion object for static access
    public static final ConstructorMarker Companion = new ConstructorMarker(null);

    public static final class ConstructorMarker {
        private ConstructorMarker() {}

        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The forced-location branch of loadCityWeather runs only while this is false.
     */
    public static boolean sLoaded = false;
}
