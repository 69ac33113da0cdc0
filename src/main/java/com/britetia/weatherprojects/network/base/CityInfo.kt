/*
 * Models a city entry built either from the device's stored location or from a HotCity record.
 * Entries are compared and hashed by cityId alone, so all location-derived entries (which carry
 * LOCATION_CITY_ID) are equal to each other. Parceling writes and reads a single int, so an
 * instance rebuilt from a Parcel holds only defaults.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import android.text.TextUtils
import com.britetia.weatherprojects.bean.HotCity
import reporter.CityStore
import reporter.JsonUtils
import reporter.LocationInfo
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

class CityInfo : Parcelable {
    /**
     * Defaults to LOCATION_CITY_ID; equals and hashCode read only this field.
     */
    var cityId = LOCATION_CITY_ID
    var name = ""
    var placeType = "7"
    var code = ""
    var country = ""
    var state = ""
    var town = ""
    var county = ""
    var lat = 0.0
    var lon = 0.0
    var isLocalData = false
    var acid = ""
    var ctcode = ""
    var province = ""
    var district = ""
    var distCode = ""
    var pinyin = ""
    var merger_name = ""
    /**
     * Ignores the receiver and returns a fresh instance with only these coordinates set.
     */
    fun parse(lon: Double, lat: Double): CityInfo {
        val cityInfo = CityInfo()
        cityInfo.lon = lon
        cityInfo.lat = lat
        return cityInfo
    }

    /**
     * Joins only non-empty parts: name "A" with district "B" gives "A·B", an empty district gives
     * "A", and both empty give "".
     */
    fun getNameAndDistrict(separator: String = "·"): String {
        val arr = arrayOf(name, district)
        val list = ArrayList<String>()
        for (str in listOf(*arr)) {
            if (str.length > 0) list.add(str)
        }
        return list.joinToString(separator)
    }

    override fun toString(): String {
        return try {
            JsonUtils.toJson(this)
        } catch (e: Exception) {
            "city: $name, district: $district, lat: $lat, lon: $lon"
        }
    }

    override fun equals(obj: Any?): Boolean {
        val cityId = cityId
        // A null or non-CityInfo argument makes the right side null, which never equals the
        // non-null cityId, so the result is false.
        return cityId == (obj as? CityInfo)?.cityId
    }

    override fun hashCode(): Int {
        return cityId.hashCode()
    }
    fun getSection(): String {
        // Only the first pinyin character counts: "beijing" gives "B", while "1abc" or empty
        // pinyin gives "#".
        return if (TextUtils.isEmpty(pinyin)) "#" else {
            val first = pinyin.substring(0, 1)
            val p = Pattern.compile("[a-zA-Z]")
            val m = p.matcher(first)
            if (m.matches()) {
                first.uppercase(Locale.getDefault())
            } else {
                "#"
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parceled; the fields are not carried over.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        const val LOCATION_CITY_ID = "0"

        fun createFromLocation(location: LocationInfo): CityInfo {
            val info =
                CityInfo()
            info.country = location.countryCode ?: ""
            info.name = location.city ?: ""
            info.province = location.province ?: ""
            info.district = location.district ?: ""
            info.distCode = location.buildingIdRaw ?: ""
            // A missing city code falls back to LOCATION_CITY_ID here, while ctcode below falls
            // back to an empty string.
            info.code = location.cityCode ?: LOCATION_CITY_ID
            info.lat = location.latitude
            info.lon = location.longitude
            info.acid = info.cityId
            info.ctcode = location.cityCode ?: ""
            info.cityId =
                LOCATION_CITY_ID
            return info
        }

        fun createFromCity(city: HotCity): CityInfo {
            val info =
                CityInfo()
            info.cityId = city.id
            info.name = city.name
            info.lon = city.lng
            info.lat = city.lat
            info.pinyin = city.pinyin
            info.merger_name = city.merger_name
            return info
        }

        fun locationCityInfo(): CityInfo {
            val location = CityStore.Companion.getInstance().getLocation()
            // With no stored location, returns a blank instance tagged with the location id
            // instead of null.
            return location?.let { createFromLocation(it) } ?: CityInfo().also {
                it.cityId = LOCATION_CITY_ID
            }
        }

        @JvmField
        val CREATOR: Creator<CityInfo> = object : Creator<CityInfo> {
            override fun createFromParcel(source: Parcel): CityInfo {
                // Consumes the marker int so the Parcel position stays in step, then returns a
                // default instance.
                source.readInt()
                return CityInfo()
            }

            override fun newArray(size: Int): Array<CityInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
