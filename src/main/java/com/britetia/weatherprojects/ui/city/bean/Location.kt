/*
 * Holds a latitude and longitude pair and writes it to a Parcel as two doubles, which CREATOR
 * reads back in the same order.
 */
package com.britetia.weatherprojects.ui.city.bean

import android.os.Parcel
import android.os.Parcelable

data class Location(val lat: Double, val lng: Double): Parcelable {

    override fun describeContents() = 0

    /**
     * Swapping these two writes would silently swap lat and lng when the object is read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(lat)
        writeDouble(lng)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(source: Parcel): Location = Location(
                    source.readDouble(),
                    source.readDouble()
            )
            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}
