/*
 * Serializable holder pairing a city with its latest weather result and the time that result was
 * recorded. Passing a result to setWeatherInfo also overwrites updateSuccessTime with that
 * result's server time, so the two fields stay in step.
 */
package com.britetia.weatherprojects.bean;

import com.britetia.weatherprojects.network.base.CityInfo;
import com.britetia.weatherprojects.network.base.WeatherResultBean;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CityWeatherInfo implements Serializable {
    private CityInfo cityInfo;
    private WeatherResultBean weatherInfo;
    private long updateSuccessTime;


    /**
     * cityInfo must be non-null and fails the intrinsic check otherwise, while the weather result
     * may be null, as the two-argument constructor passes.
     */
    public CityWeatherInfo(CityInfo cityInfo, WeatherResultBean weatherResultBean, long updateSuccessTime) {
        Intrinsics.checkNotNullParameter(cityInfo, "cityInfo");
        this.cityInfo = cityInfo;
        this.updateSuccessTime = updateSuccessTime;
        this.weatherInfo = weatherResultBean;
    }

    public CityWeatherInfo(CityInfo cInfo, long updateSuccessTime) {
        this(cInfo, null, updateSuccessTime);
    }


    public final CityInfo getCityInfo() {
        return cityInfo;
    }

    public final void setCityInfo(CityInfo set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        cityInfo = set;
    }

    public final long getUpdateSuccessTime() {
        return updateSuccessTime;
    }

    public final WeatherResultBean getWeatherInfo() {
        return weatherInfo;
    }

    public final void setWeatherInfo(WeatherResultBean value) {
        // A null result resets the time to 0; a result whose getServer_time() returns 1700 leaves
        // updateSuccessTime at 1700.
        updateSuccessTime = value == null ? 0 : value.getServer_time();
        weatherInfo = value;
    }

}
