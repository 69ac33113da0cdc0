package reporter;

import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.List;

/**
 * View contracts for the weather detail screen and the city list screen. Neither extends
 * PresenterView.
 */
public interface CityWeatherContract {

    interface WeatherView {
        void showTemperature();

        void showFeelsLike();

        void showIcon();

        void showDewPoint();

        void showUvIndex();

        void showSunset();

        void showSunrise();

        void showPressure();

        void showVisibility();

        void showWindDirection();

        void showWindSpeed();

        void showHumidity();

        /**
         * Receives the whole forecast as one list rather than a single reading.
         */
        void showForecast(List<CityWeatherInfo> forecast);
    }

    interface CityListView {

        void showEmptyState();

        void hideEmptyState();

        void showCityList();

        void addCity(CityInfo city);

        /**
         * Lets a caller check a city by name before calling addCity.
         */
        boolean isCityAdded(String cityName);

        void removeCity(CityInfo city);

        void clearCities();

        void showAddCityDialog();

        void scrollToTop();

        void showProgress();

        void hideProgress();

        void showError();

        void showRetryButton();
    }
}
