package reporter;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

/**
 * Callbacks of the weather requests.
 */
public final class WeatherListeners {

    private WeatherListeners() {
    }

    public interface Listener {
    }

    public interface Callback extends Listener {
    }

    public interface ErrorCallback extends Callback {
        void onWeatherError(ResultData error);
    }

    /**
     * seed tells where the result came from: 1 the network, 2 the cache.
     */
    public interface WeatherResultCallback extends ErrorCallback {
        void onWeatherLoaded(WeatherResultBean resultBean, CityInfo cityInfo, int seed);
    }

    /**
     * Plain answer of an HTTP call (see ReportCallback5).
     */
    public interface MessageCallback extends Listener {
        void onSuccess(String result);

        void onError(ResultData error);
    }
}
