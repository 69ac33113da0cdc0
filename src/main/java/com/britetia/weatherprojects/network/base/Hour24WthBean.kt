/*
 * Holds one hourly weather entry (temperature, condition code, precipitation, wind, air-quality
 * figures, hour and a timeout flag) and moves it across Android Parcels. writeToParcel writes the
 * ten constructor fields in constructor order, and CREATOR reads them back in exactly that order,
 * so the two must be changed together.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable
import reporter.WeatherFormatter

data class Hour24WthBean(
        val id:Long = 0,
        /** 气温 */
        val temp:Float = 0f,
        /** 天气 */
        val code:String = "",
        /** 降水强度 */
        val prec:Float = 0f,
        /** 风速 */
        val wspd:Float = 0f,
        /** 风向 */
        val direction:Float = 0f,
        /** PM2.5 数值 */
        val aqi_pm25:Int = 0,
        /** AQI 数值 */
        val aqi_index:Int = 0,
        /** 当前时 */
        val hour:Int = 0,
        /** 是否超时 */
        val isTimeOut:Int = 0
) : Parcelable {
    /**
     * Recomputed on every access by passing code to WeatherFormatter; it is not stored in the
     * Parcel.
     */
    val weatherCodeIconRes:Int get() = WeatherFormatter.INSTANCE.getWeatherIcon(this.code)
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is one long, one float, the code string, three floats, then four ints; moving
     * any write shifts every later read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeFloat(temp)
            writeString(code)
            writeFloat(prec)
            writeFloat(wspd)
            writeFloat(direction)
            writeInt(aqi_pm25)
            writeInt(aqi_index)
            writeInt(hour)
            writeInt(isTimeOut)
        }
    }

    companion object CREATOR : Parcelable.Creator<Hour24WthBean> {
        override fun createFromParcel(parcel: Parcel): Hour24WthBean {
            // The read order mirrors writeToParcel. readString()!! throws if the string slot holds
            // null, but code is a non-null String, so the writer never puts null there.
            return Hour24WthBean(
                    parcel.readLong(),
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Hour24WthBean?> {
            return arrayOfNulls(size)
        }
    }
}
