/*
 * Holds four optional address parts of a reverse geocoding result. It writes them to an Android
 * Parcel as four strings, and CREATOR reads them back in the same order; ReverseGeoResult writes
 * this object inside its own parcel.
 */
package com.britetia.weatherprojects.ui.city.bean

import android.os.Parcel
import android.os.Parcelable

data class AddressComponent(val country: String? = null,
                            val province: String? = null,
                            val city: String? = null,
                            val district: String? = null) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order of these writes must match the order of the constructor arguments in
     * createFromParcel, because a Parcel stores no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(country)
        writeString(province)
        writeString(city)
        writeString(district)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressComponent> = object : Parcelable.Creator<AddressComponent> {
            override fun createFromParcel(source: Parcel): AddressComponent = AddressComponent(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<AddressComponent?> = arrayOfNulls(size)
        }
    }
}
