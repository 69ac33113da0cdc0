/*
 * Bundles a weather result with its server time, location names, nested WeatherBean and data
 * source for Parcel transfer. The write order is id, server_time, location, weather, data_source,
 * weatherId, and createFromParcel reads them back positionally in that same order.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

data class WeatherResultBean(
		var id: Long,
		var server_time: Long,
                     var location: List<String>?,
                     var weather: WeatherBean,
                     var data_source: String,
                     var weatherId: Long = 0) : Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeLong(server_time)
		dest.writeStringList(location)
		// weather is non-nullable, so it is written inline with no presence flag, and
		// WeatherBean.CREATOR reads it back directly.
		weather.writeToParcel(dest, flags)
		dest.writeString(data_source)
		dest.writeLong(weatherId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WeatherResultBean> = object : Parcelable.Creator<WeatherResultBean> {
			override fun createFromParcel(`in`: Parcel): WeatherResultBean {
				return WeatherResultBean(
						`in`.readLong(),
						`in`.readLong(),
						`in`.createStringArrayList(),
						WeatherBean.CREATOR.createFromParcel(`in`),
						`in`.readString()!!,
						`in`.readLong()
				)
			}

			override fun newArray(size: Int): Array<WeatherResultBean?> {
				return arrayOfNulls<WeatherResultBean>(size)
			}
		}
	}
}
