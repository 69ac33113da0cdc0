/*
 * Holds a province and city pair, formats it for display, and carries it across Android Parcel
 * boundaries by writing both strings in a fixed order that the companion CREATOR reads back.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

/**
 * With province "Hubei" and city "Wuhan", getDisplayValue gives "Hubei·Wuhan"; with both set to
 * "Beijing", it gives "Beijing".
 */
data class AddressBean(val province: String = "", val city: String = "") : Parcelable {
    // Shows only the city when the province has the same name
    fun getDisplayValue(separator: String = "·") = if (province != city) listOf(province, city).joinToString(separator) else city

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(province)
        parcel.writeString(city)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean {
            // Reads province and then city, in the same order writeToParcel wrote them.
            return AddressBean(
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }
}
