package reporter;

import com.britetia.weatherprojects.network.base.CityInfo;

/**
 * Told when a row of the all-cities list has been saved as a city.
 */
public interface CityAddListener {
    void onCityAdded(int position, CityInfo cityInfo);
}
