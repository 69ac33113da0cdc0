/*
 * Process-wide singleton that holds the main host name and two shared clients, forwards city add,
 * remove and selection calls to the city and weather stores, and starts weather requests. init
 * must run first: it resets preferences, replaces the host and registers both clients, calling
 * each client's init before adding it to the interceptor list. A later init call still resets
 * preferences and replaces the host, but a client already in the list is not initialised again.
 */
package reporter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.ArrayList;
import java.util.List;

public final class NetworkManager {
    /**
     * INSTANCE, Companion and companion are the same object, so callers may use any of the three.
     */
    public static final NetworkManager INSTANCE = new NetworkManager();
    public static final NetworkManager Companion = INSTANCE;
    public static final NetworkManager companion = INSTANCE;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }
    /**
     * Both clients come from their own singletons when this class loads; they are only initialised
     * later, by initClients.
     */
    private static final CityManager apiClient = CityManager.Companion.getInstance();
    private static final DbExecutor cdnClient = DbExecutor.Companion.getInstance();
    /**
     * Clients already initialised; membership in this list is what stops a second init() from
     * initialising them again.
     */
    private static List<DbCommands> interceptors = new ArrayList<>();
    /**
     * Host read from HostSettings with a fallback at class load, then overwritten by init().
     */
    private static String mainHost = HostSettings.get("main.host", "main.host.example");

    private NetworkManager() {
    }

    public final String getMainHost() {
        return mainHost;
    }

    public final CityManager getApiClient() {
        return apiClient;
    }

    public final DbExecutor getCdnClient() {
        return cdnClient;
    }

    /**
     * Searches the all-cities catalogue shipped with the app.
     */
    public static CitySearchClient getSearchInstance() {
        return CitySearchClient.INSTANCE;
    }

    /**
     * Saves the city and adds it to the saved cities.
     */
    public final void addCity(CityInfo cityInfo) {
        apiClient.addCity(cityInfo);
    }

    /**
     * Makes the same call as addCity.
     */
    public final void saveCity(CityInfo cityInfo) {
        apiClient.addCity(cityInfo);
    }

    public final void removeCity(CityInfo cityInfo) {
        apiClient.removeCity(cityInfo);
    }

    /**
     * The city the home screen shows: saved as given (the location city with its last fix) and
     * selected.
     */
    public final void setCurrentCity(CityInfo cityInfo) {
        WeatherRepository.Companion.getInstance().saveLocationCity(cityInfo);
        CityStore.getInstance().setCurrentCityId(cityInfo.getCityId());
    }

    /**
     * Weather of the city: the cached result while it is fresh, else a request to the weather
     * server (WeatherRepository.fetchWeather).
     */
    public final void requestWeather(CityInfo cityInfo, WeatherListeners.WeatherResultCallback callback) {
        WeatherRepository.Companion.getInstance().fetchWeather(callback, cityInfo, false);
    }

    /**
     * Both arguments are checked first and a null one throws; preferences are reset and the host
     * replaced before any client is registered.
     */
    public final void init(Context context, String mainHostValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mainHostValue, "mainHost");
        PreferenceReset.reset();
        mainHost = mainHostValue;
        initClients(context);
    }

    // Registers each client once
    private final void initClients(Context context) {
        // The context is stored before any client init() runs, because registerClient calls init
        // immediately.
        AppContextHolder.INSTANCE.setContext(context);
        List<DbCommands> list = interceptors;
        if (list != null) {
            if (!list.contains(INSTANCE.getApiClient())) {
                registerClient(INSTANCE.getApiClient());
            }
            if (!list.contains(INSTANCE.getCdnClient())) {
                registerClient(INSTANCE.getCdnClient());
            }
        }
    }

    private final void registerClient(DbCommands interceptor) {
        // init() runs before the add, so a client whose init throws is not recorded and will be
        // tried again on the next init().
        interceptor.init();
        List<DbCommands> list = interceptors;
        if (list != null) {
            list.add(interceptor);
        }
    }
}
