/*
 * Declares the weather city list contracts. The view receives display commands for each weather
 * detail, and the full list of saved cities with cached weather arrives in a single showCities
 * call. The presenter handles empty state, selection, removal, refresh and search actions.
 */
package reporter;

import com.britetia.weatherprojects.bean.CityWeatherInfo;
import com.britetia.weatherprojects.network.base.CityInfo;

import java.util.List;

public interface CityWeatherContract {

    interface WeatherView {
        void openSearch();

        void showFeelsLike();

        void showIcon();

        void showDewPoint();

        void showUvIndex();

        void showSunset();

        void showSunrise();

        void showPressure();

        void showVisibility();

        void closeScreen();

        void hideFabButton();

        void showHumidity();

        /**
         * Receives every saved city, with its cached weather, as one list.
         */
        void showCities(List<CityWeatherInfo> forecast);
    }

    interface Presenter {

        void showEmptyState();

        void hideEmptyState();

        void showCityList();

        /**
         * Works with isSelected and removeCity to manage which cities are ticked while editing.
         */
        void toggleSelection(CityInfo city);

        /**
         * Whether the city with this id is ticked in edit mode.
         */
        boolean isSelected(String cityName);

        void removeCity(CityInfo city);

        void clearCities();

        void showAddCityDialog();

        void scrollToTop();

        void refresh();

        void hideProgress();

        void onSearch();

        void showRetryButton();
    }
}
