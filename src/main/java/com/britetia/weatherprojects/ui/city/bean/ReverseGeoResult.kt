/*
 * Groups a reverse geocoding result: coordinates, formatted address, business text, address parts
 * and a city code. writeToParcel writes each field in order and puts an int flag before each
 * nested object that can be null. The nested objects write straight into the same Parcel, and
 * CREATOR reads the same sequence back.
 */
package com.britetia.weatherprojects.ui.city.bean

import android.os.Parcel
import android.os.Parcelable

data class ReverseGeoResult(val location: Location? = null,
                            val formatted_address: String? = null,
                            val business: String? = null,
                            val addressComponent: AddressComponent? = null,
                            val cityCode: Int = 0): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Flag 0 means null and nothing follows, while 1 means two doubles follow.
        if (location == null) {
            writeInt(0)
        } else {
            writeInt(1)
            location.writeToParcel(dest, flags)
        }
        writeString(formatted_address)
        writeString(business)
        if (addressComponent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            addressComponent.writeToParcel(dest, flags)
        }
        writeInt(cityCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseGeoResult> = object : Parcelable.Creator<ReverseGeoResult> {
            override fun createFromParcel(source: Parcel): ReverseGeoResult = ReverseGeoResult(
                    source.readInt().let { if (it != 0) Location.CREATOR.createFromParcel(source) else null },
                    source.readString(),
                    source.readString(),
                    source.readInt().let { if (it != 0) AddressComponent.CREATOR.createFromParcel(source) else null },
                    source.readInt()
            )
            override fun newArray(size: Int): Array<ReverseGeoResult?> = arrayOfNulls(size)
        }
    }
}
