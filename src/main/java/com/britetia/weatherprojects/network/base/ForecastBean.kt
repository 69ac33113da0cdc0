/*
 * Holds one day's forecast as an immutable value that Android can pass between components as a
 * Parcelable. The getters for display text use a ready-made text field when it is non-empty, and
 * otherwise format the raw code or number through WeatherFormatter. The icon getters use the
 * opposite order: the raw code first, then the text. writeToParcel and CREATOR.createFromParcel
 * must handle every field in the same order, which is the constructor's declaration order.
 */
package com.britetia.weatherprojects.network.base

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils

import reporter.DateFormatUtil
import reporter.WeatherFormatter

/**
 * 某一天的天气
 */
data class ForecastBean(
    val id: Long = 0,
    val max: Float = -1000f, // 最高气温
    val min: Float = -1000f, // 最低气温
    val day: String = "",
    val date: String = "", // 日期
    val code: String = "", //Int 白天和晚上都取代的天气
    val code_text: String = "", //String 白天和晚上都取代的天气
    val wspd: Float = 0f, //风速
    val wspd_text: String = "", //风速文本
    val day_code: String = "", //Int 白天的天气
    val day_code_text: String = "", //String 白天天气
    val night_code: String = "", //Int 晚上的天气
    val night_code_text: String = "", //String 晚上的天气
    val direction: Float = 0f, //风向
    val direction_text: String = "", //String 风向文本
    val aqi_index: Int = 0, //指AQI中AQI的值
    val aqi_pm25: Int = 0, //指AQI中PM2.5的值
    val sunrise: String = "", // 日出时间
    val sunset: String = "", // 日落时间
    val prec: Float = 0f, //降水概率
    val humidity: Float = 0f, //相对湿度
    val pressure: Float = 0f, //气压
    val cloudrate: Float = 0f, //云量
    val visibility: Float = 0f, //能见度
    val life_ultra: Int = 0, //紫外线强度，默认0
    val life_car_wash: Int = 0, //洗车指数，默认0
    val life_cold: Int = 0, //感冒指数，默认0
    val life_comfort: Int = 0, //舒适度指数，默认0
) : Parcelable {
    /**
     * 获取天气图标资源id
     * @return 图标的资源id
     */
    fun getWeatherCodeIconRes() = if (code.isNotEmpty()) {
        // A non-empty code is used even when code_text is also set. If both are empty,
        // getWeatherIcon receives an empty string.
        WeatherFormatter.INSTANCE.getWeatherIcon(code)
    } else {
        WeatherFormatter.INSTANCE.getWeatherIcon(code_text)
    }

    /**
     * 获取天气
     */
    fun getWeatherCodeText(): String {
        // The order is the reverse of getWeatherCodeIconRes: server text wins, and
        // normalizeCode(code) runs only when code_text is empty.
        return code_text.ifEmpty {
            WeatherFormatter.normalizeCode(code)
        }
    }

    /**
     * 获取白天天气
     */
    fun getDayCode(): String {
        return day_code_text.ifEmpty {
            WeatherFormatter.normalizeCode(day_code)
        }
    }

    /**
     * 获取夜间天气
     */
    fun getNightCode(): String {
        return night_code_text.ifEmpty {
            WeatherFormatter.normalizeCode(night_code)
        }
    }

    /**
     * 获取白天天气图标资源id
     * @return 图标的资源id
     */
    fun getDayIconRes() = if (day_code.isNotEmpty()) {
        // As with the combined weather icon, day_code wins over day_code_text whenever it is
        // non-empty.
        WeatherFormatter.INSTANCE.getWeatherIcon(day_code)
    } else {
        WeatherFormatter.INSTANCE.getWeatherIcon(day_code_text)
    }

    /**
     * 获取夜间天气图标资源id
     * @return 图标的资源id
     */
    fun getNightIconRes() = if (night_code.isNotEmpty()) {
        // night_code wins over night_code_text whenever it is non-empty.
        WeatherFormatter.INSTANCE.getWeatherIcon(night_code)
    } else {
        WeatherFormatter.INSTANCE.getWeatherIcon(night_code_text)
    }

    /**
     * 获取正确显示的风速
     * @param context Context
     * @param isUS 是否美国单位
     * @return 显示的风速
     */
    fun getWindSpeed(context: Context, isUS: Boolean): String {
        // Supplied text is shown as-is, so isUS only affects the result when wspd_text is empty
        // and the level is derived from wspd.
        return wspd_text.ifEmpty {
            WeatherFormatter.INSTANCE.getWindLevel(context, wspd, isUS)
        }
    }

    /**
     * 获取正确显示的风向
     * @param context Context
     * @return 显示的风向
     */
    fun getWindDirect(context: Context): String {
        // direction is formatted only when direction_text is empty.
        return direction_text.ifEmpty {
            WeatherFormatter.INSTANCE.getWindDirection(context, direction)
        }
    }

    /**
     * 是否今天
     * @return 如果是则true，否则false
     */
    fun isToday(): Boolean {
        // An unparseable or empty date gives null here, and the method then returns false instead
        // of throwing.
        val time = DateFormatUtil.parseTimeWithDefaults(DateFormatUtil.INSTANCE, date, null, 2, null)
        // DateUtils.isToday reads time as epoch milliseconds and compares it with the current day
        // in the device's default time zone.
        return if (time == null) false else DateUtils.isToday(time)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors or other special objects are written.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Every field is written positionally with no tags. Adding, removing or reordering a line
        // here requires the same change in createFromParcel, or later values are read into the
        // wrong fields.
        out.writeLong(id)
        out.writeFloat(max)
        out.writeFloat(min)
        out.writeString(day)
        out.writeString(date)
        out.writeString(code)
        out.writeString(code_text)
        out.writeFloat(wspd)
        out.writeString(wspd_text)
        out.writeString(day_code)
        out.writeString(day_code_text)
        out.writeString(night_code)
        out.writeString(night_code_text)
        out.writeFloat(direction)
        out.writeString(direction_text)
        out.writeInt(aqi_index)
        out.writeInt(aqi_pm25)
        out.writeString(sunrise)
        out.writeString(sunset)
        out.writeFloat(prec)
        out.writeFloat(humidity)
        out.writeFloat(pressure)
        out.writeFloat(cloudrate)
        out.writeFloat(visibility)
        out.writeInt(life_ultra)
        out.writeInt(life_car_wash)
        out.writeInt(life_cold)
        out.writeInt(life_comfort)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Android framework
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ForecastBean> {
        override fun createFromParcel(parcel: Parcel): ForecastBean {
            // The constructor arguments are read in writeToParcel's order. Each readString()!!
            // throws if the parcel holds null at that position. writeToParcel never writes null
            // because every String field is non-null.
            return ForecastBean(
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ForecastBean?> {
            // Returns an array of nulls of the requested size, which the caller then fills.
            return arrayOfNulls(size)
        }
    }
}
