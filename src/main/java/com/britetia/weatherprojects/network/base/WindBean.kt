/*
 * Holds wind speed and direction as numbers and as text, and round-trips them through a Parcel.
 * The order id, speed, direction, speed_text, direction_text must match between writeToParcel and
 * createFromParcel. WeatherCurrentBean embeds exactly these fields after its own presence flag.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

data class WindBean(var id: Long = 0,
                    var speed: Float = 0.0f,
                    var direction: Float = 0.0f,
                    var speed_text: String = "",
                    var direction_text: String = "") : Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeFloat(speed)
		dest.writeFloat(direction)
		dest.writeString(speed_text)
		dest.writeString(direction_text)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WindBean> = object : Parcelable.Creator<WindBean> {
			override fun createFromParcel(`in`: Parcel): WindBean {
				return WindBean(
						`in`.readLong(),
						`in`.readFloat(),
						`in`.readFloat(),
						`in`.readString()!!,
						`in`.readString()!!
				)
			}

			override fun newArray(size: Int): Array<WindBean?> {
				return arrayOfNulls<WindBean>(size)
			}
		}
	}
}
