package reporter;

import com.britetia.weatherprojects.bean.CityWeatherInfo;

/**
 * Told when the selected city changes, before its weather has loaded.
 */
public interface WeatherListener {
    void onWeatherUpdated(CityWeatherInfo cityWeatherInfo);
}
