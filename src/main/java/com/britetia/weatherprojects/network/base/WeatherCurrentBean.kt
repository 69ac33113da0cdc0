/*
 * Holds one current-weather record and round-trips it through an Android Parcel, along with its
 * optional nested wind, atmosphere, astronomy and air-quality beans. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in the same order, because a Parcel stores values
 * by position rather than by name. Each nullable nested bean is preceded by an int flag: 0 means
 * absent and 1 means present.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

data class WeatherCurrentBean(
	var id: Long = 0,
	var wind: WindBean? = null,
	var temp: Float = 0.0f,
	var feels_like: Float = 0.0f,
	var uv_index: Int = 0,
	var uv_desc: String? = null,
	var max: Float = 0.0f,
	var min: Float = 0.0f,
	var code: String = "",
	var code_text: String = "",
	var pressure: Float = 0.0f,
	var atmosphere: AtmosphereBean? = null,
	var astronomy: AstronomyBean? = null,
	var aqi: AqiBean? = null
) : Parcelable {
	/**
	 * 获取当天天气代码显示代表的天气
	 *
	 * @return 文字
	 */
	val weatherCodeText: String
		get() = if (code.isNotEmpty())
			/**
			 * A non-empty code always wins, and code_text is used only when code is the empty
			 * string; for example, code = "" with code_text = "Sunny" passes "Sunny" to the
			 * formatter.
			 */
			reporter.WeatherFormatter.normalizeCode(code)
		else
		reporter.WeatherFormatter.normalizeCode(code_text)

	/**
	 * 获取当前天气代码显示的图标
	 *
	 * @return 图标资源
	 */
	val weatherCodeIconRes: Int
		get() = if (code.isNotEmpty())
			/**
			 * Uses the same code-then-code_text fallback as weatherCodeText, but calls through the
			 * formatter's INSTANCE to get an icon resource id.
			 */
			reporter.WeatherFormatter.INSTANCE.getWeatherIcon(code)
		else
		reporter.WeatherFormatter.INSTANCE.getWeatherIcon(code_text)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		// The 0/1 flag tells createFromParcel whether it must read a nested bean's fields next;
		// atmosphere, astronomy and aqi below follow the same pattern.
		if (wind == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			wind!!.writeToParcel(dest, flags)
		}
		dest.writeFloat(temp)
		dest.writeFloat(feels_like)
		dest.writeInt(uv_index)
		dest.writeString(uv_desc)
		dest.writeFloat(max)
		dest.writeFloat(min)
		dest.writeString(code)
		dest.writeString(code_text)
		dest.writeFloat(pressure)
		if (atmosphere == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			atmosphere!!.writeToParcel(dest, flags)
		}
		if(astronomy == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			astronomy!!.writeToParcel(dest, flags)
		}
		if(aqi == null)
			dest.writeInt(0)
		else {
			dest.writeInt(1)
			aqi!!.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WeatherCurrentBean> = object : Parcelable.Creator<WeatherCurrentBean> {
			override fun createFromParcel(parcel: Parcel): WeatherCurrentBean {
				return WeatherCurrentBean(
					id = parcel.readLong(),
					wind = parcel.readInt().let { if (it == 0) null else WindBean.CREATOR.createFromParcel(parcel) },
					temp = parcel.readFloat(),
					feels_like = parcel.readFloat(),
					uv_index = parcel.readInt(),
					uv_desc = parcel.readString(),
					max = parcel.readFloat(),
					min = parcel.readFloat(),
					code = parcel.readString()!!,
					code_text = parcel.readString()!!,
					pressure = parcel.readFloat(),
					atmosphere = parcel.readInt().let { if (it == 0) null else AtmosphereBean.CREATOR.createFromParcel(parcel) },
					astronomy = parcel.readInt().let { if (it == 0) null else AstronomyBean.CREATOR.createFromParcel(parcel) },
					aqi = parcel.readInt().let { if (it == 0) null else AqiBean.CREATOR.createFromParcel(parcel) }
				)
			}

			override fun newArray(size: Int): Array<WeatherCurrentBean?> {
				return arrayOfNulls(size)
			}
		}
	}
}
