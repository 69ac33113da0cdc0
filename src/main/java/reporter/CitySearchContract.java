package reporter;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.ui.city.bean.Location;
import com.britetia.weatherprojects.ui.city.bean.Results;
import com.britetia.weatherprojects.ui.city.bean.ReverseGeoResult;

import java.util.List;

/**
 * Contract between the typed-search page (CitySearchFragment) and its presenter
 * (SearchAssociatePresenter).
 */
public interface CitySearchContract {

    interface Presenter {

        /**
         * Searches the local catalogue and the place search for the key.
         */
        void search(String key);

        /**
         * Resolves the address of a result that has no city.
         */
        void reverseGeocoding(String name, double lat, double lng);

        /**
         * Saves the city unless it is already saved or the list is full.
         */
        void addCity(CityInfo city);

        boolean isCityAdded(String cityId);

        void onDetach();
    }

    interface View2 {

        void showMessage(String title);

        /**
         * Cities found in the local catalogue.
         */
        void showCachedCities(List<CityInfo> list);

        void openLocationSettings();

        void showLoading();

        void hideLoading();

        void showEmpty();

        /**
         * Region and POI results of the place search.
         */
        void showHotCities(List<? extends Results> results);

        /**
         * Cities that hold matches for the key; picking one narrows the search to it.
         */
        void showSearchResults(List<? extends Results> results);

        void onReverseGeocoded(String name, Location location, ReverseGeoResult result);

        void onCityAdded();
    }
}
