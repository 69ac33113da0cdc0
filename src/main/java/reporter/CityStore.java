package reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved city ids (in the order they were added), the selected (current) city and the last
 * device location, kept in the preferences "city_store".
 */
public final class CityStore {
    public static final Holder Companion = new Holder();
    public static final Holder companion = Companion;
    public static final Holder INSTANCE = Companion;

    private static final String KEY_SELECTED = "selected_city_id";
    private static final String KEY_CITY_IDS = "city_ids";
    private static final String KEY_LOCATION = "last_location";

    private static CityStore store;
    private LocationInfo cachedLocation;

    private CityStore() {
    }

    public static synchronized CityStore getInstance() {
        if (store == null) {
            store = new CityStore();
        }
        return store;
    }

    public static CityStore instance() {
        return getInstance();
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("city_store", Context.MODE_PRIVATE);
    }

    // ---- saved cities

    public synchronized List<String> getCityIds() {
        List<String> ids = new ArrayList<>();
        String joined = prefs().getString(KEY_CITY_IDS, "");
        for (String id : joined.split("\n")) {
            if (id.length() > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void putCityIds(List<String> ids) {
        prefs().edit().putString(KEY_CITY_IDS, TextUtils.join("\n", ids)).apply();
    }

    /**
     * Adds the id at the end of the saved list; an id already saved keeps its place.
     */
    public synchronized void addCityId(String cityId) {
        List<String> ids = getCityIds();
        if (cityId != null && !ids.contains(cityId)) {
            ids.add(cityId);
            putCityIds(ids);
        }
    }

    public void saveCityId(String cityId) {
        addCityId(cityId);
    }

    /**
     * Drops the id from the saved list. When it was the selected city, the first city left
     * becomes the selected one.
     */
    public synchronized void removeCityId(String cityId) {
        List<String> ids = getCityIds();
        if (ids.remove(cityId)) {
            putCityIds(ids);
        }
        if (TextUtils.equals(cityId, getSelectedCityId(""))) {
            setSelectedCityId(ids.isEmpty() ? CityInfo.LOCATION_CITY_ID : ids.get(0));
        }
    }

    // ---- selected city

    public String getSelectedCityId(String defaultId) {
        return prefs().getString(KEY_SELECTED, defaultId);
    }

    /**
     * The selected id, or "0" (the location city) when none was selected.
     */
    public static String getSelectedCityId(CityStore store, String defaultId, int mask, Object marker) {
        return store.getSelectedCityId((mask & 1) != 0 ? CityInfo.LOCATION_CITY_ID : defaultId);
    }

    public static String getCurrentCity$default(CityStore store, String defaultId, int mask, Object marker) {
        return getSelectedCityId(store, defaultId, mask, marker);
    }

    public String selectedCityId() {
        return getSelectedCityId(CityInfo.LOCATION_CITY_ID);
    }

    public void setSelectedCityId(String cityId) {
        prefs().edit().putString(KEY_SELECTED, cityId).apply();
    }

    public void setCurrentCityId(String cityId) {
        setSelectedCityId(cityId);
    }

    public void selectCity(String cityId) {
        setSelectedCityId(cityId);
    }

    public void select(String cityId) {
        setSelectedCityId(cityId);
    }

    /**
     * The selected city as saved; the location city is built from the last location whenever
     * there is one (it was saved before the first fix), else taken as saved.
     */
    public CityInfo getSelectedCity() {
        String cityId = selectedCityId();
        boolean located = CityInfo.LOCATION_CITY_ID.equals(cityId) && getLocation() != null;
        CityInfo cityInfo = located ? null : WeatherRepository.Companion.getInstance().getCityInfo(cityId);
        if (cityInfo == null && CityInfo.LOCATION_CITY_ID.equals(cityId)) {
            cityInfo = CityInfo.Companion.locationCityInfo();
        }
        if (cityInfo == null) {
            cityInfo = new CityInfo();
            cityInfo.setCityId(cityId);
        }
        return cityInfo;
    }

    public CityInfo getCurrentCity() {
        return getSelectedCity();
    }

    // ---- device location

    public synchronized void storeLocation(LocationInfo location) {
        cachedLocation = location;
        prefs().edit().putString(KEY_LOCATION, location == null ? null : JsonUtils.INSTANCE.getGson().toJson(location)).apply();
    }

    public synchronized LocationInfo getLastLocation() {
        String json = prefs().getString(KEY_LOCATION, null);
        if (json == null) {
            return null;
        }
        try {
            return JsonUtils.INSTANCE.getGson().fromJson(json, LocationInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The location of this run when there is one, else the stored one.
     */
    public synchronized LocationInfo getCachedLocation() {
        return cachedLocation != null ? cachedLocation : getLastLocation();
    }

    public LocationInfo getLocation() {
        return getCachedLocation();
    }

    public static final class Holder {
        private Holder() {
        }

        public CityStore getInstance() {
            return CityStore.getInstance();
        }

        public CityStore get() {
            return CityStore.getInstance();
        }
    }
}
