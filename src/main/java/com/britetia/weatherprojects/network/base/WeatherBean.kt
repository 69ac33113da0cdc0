/*
 * Bundles a weather response (current conditions, daily forecast, hourly list, minutely
 * precipitation, alerts and extra data) and flattens it into a Parcel. Each nullable part is
 * preceded by an int marker, 1 when present and 0 when null, and each list also writes its size
 * before its elements. createFromParcel reads the same markers and sizes in the same sequence, so
 * writer and reader must stay aligned field for field. The nested beans serialize themselves, and
 * their own reads must consume exactly what they wrote.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable
import reporter.CollectionUtil

data class WeatherBean(
        /** 实况天气 */
        var current: WeatherCurrentBean,
        /** 天气预报 */
        var forecast: List<ForecastBean>?,
        /** 24小时天气预报 */
        var hour24_wth: List<Hour24WthBean>?,
        /** 分钟级降水预报 */
        var minutely: MinutelyBean?,
        /** 预警信息 */
        val alert: List<AlertBean>?,
        val extra: ExtraBean?
) : Parcelable {
    /**
     * Null when forecast is null; otherwise it is whatever item CollectionUtil.todayItem picks. It
     * is recomputed on each access and never parcelled.
     */
    val todayForecast: ForecastBean? get() = forecast?.let { CollectionUtil.todayItem(it) }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // current comes first with no presence marker because the property is non-nullable,
            // and the reader calls WeatherCurrentBean.CREATOR directly.
            current.writeToParcel(out, flags)
            // Example: a forecast of 3 items writes 1, 3, then three ForecastBean records, while a
            // null forecast writes a single 0. An empty list writes 1, 0 and reads back as an
            // empty list, not as null.
            forecast?.let { forecastList ->
                writeInt(1)
                writeInt(forecastList.size)
                for (i in forecastList) {
                    i.writeToParcel(out, flags)
                }
            } ?: writeInt(0)
            hour24_wth?.let { hour24Wth ->
                writeInt(1)
                writeInt(hour24Wth.size)
                for (i in hour24Wth) {
                    i.writeToParcel(out, flags)
                }
            } ?: writeInt(0)
            // minutely and extra are single objects, so their marker is followed directly by the
            // object with no size.
            minutely?.let { minutely ->
                writeInt(1)
                minutely.writeToParcel(out, flags)
            } ?: writeInt(0)

            alert?.let { alert ->
                writeInt(1)
                writeInt(alert.size)
                for (i in alert) {
                    i.writeToParcel(out, flags)
                }
            } ?: writeInt(0)
            extra?.let { extra ->
                writeInt(1)
                extra.writeToParcel(out, flags)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WeatherBean> {

        override fun createFromParcel(parcel: Parcel): WeatherBean {
            val current = WeatherCurrentBean.CREATOR.createFromParcel(parcel)
            var tempForecastList:List<ForecastBean>? = null
            // Any nonzero marker counts as present, which matches the 1 the writer emits.
            if (parcel.readInt() != 0){
                val forecastSize = parcel.readInt()
                val forecastList = ArrayList<ForecastBean>(forecastSize)
                // 1..forecastSize runs forecastSize times, and for a size of 0 the range is empty,
                // so the list stays empty.
                for (i in 1..forecastSize){
                    val forecastBean = ForecastBean.createFromParcel(parcel)
                    forecastList.add(forecastBean)
                }
                tempForecastList = forecastList
            }
            var tempHour24List:List<Hour24WthBean>? = null
            if (parcel.readInt() != 0){
                val hour24Size = parcel.readInt()
                val hour24List: ArrayList<Hour24WthBean> = ArrayList(hour24Size)
                for (i in 1..hour24Size){
                    val hour24 = Hour24WthBean.createFromParcel(parcel)
                    hour24List.add(hour24)
                }
                tempHour24List = hour24List
            }
            // Here the test is inverted (0 means null) compared with the other sections; both
            // forms agree with the writer's 0/1 marker.
            val minutely = if (parcel.readInt() == 0) null else MinutelyBean.CREATOR.createFromParcel(parcel)

            var tempAlert:List<AlertBean>? = null
            if (parcel.readInt() != 0){
                val alertSize = parcel.readInt()
                val alertList: ArrayList<AlertBean> = ArrayList(alertSize)
                for (i in 1..alertSize){
                    val alert = AlertBean.createFromParcel(parcel)
                    alertList.add(alert)
                }
                tempAlert = alertList
            }
            // extra is read last, matching its position at the end of writeToParcel; any earlier
            // read that consumed too little or too much would misplace this marker.
            val extra = if (parcel.readInt() != 0) ExtraBean.CREATOR.createFromParcel(parcel) else null
            return WeatherBean(
                    current,
                    tempForecastList,
                    tempHour24List,
                    minutely,
                    tempAlert,
                    extra
            )
        }

        override fun newArray(size: Int): Array<WeatherBean?> {
            return arrayOfNulls(size)
        }
    }
}
