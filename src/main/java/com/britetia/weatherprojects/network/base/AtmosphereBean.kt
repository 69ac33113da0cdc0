/*
 * Carries atmospheric readings, an id and four floats, across Android Parcel boundaries;
 * writeToParcel and CREATOR.createFromParcel walk the fields in the same order.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

data class AtmosphereBean(
    var id: Long = 0L,
    val humidity: Float = 0f,
    val visibility: Float = 0f,
    val cloudrate: Float = 0f,
    val prec_nearest_dist: Float = 0f
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id goes first, and every field is written by position, so reordering these writes
        // without the reads would shift each value into the wrong property.
        parcel.writeLong(id)
        parcel.writeFloat(humidity)
        parcel.writeFloat(visibility)
        parcel.writeFloat(cloudrate)
        parcel.writeFloat(prec_nearest_dist)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AtmosphereBean> {
        override fun createFromParcel(parcel: Parcel): AtmosphereBean {
            return AtmosphereBean(
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat())
        }

        override fun newArray(size: Int): Array<AtmosphereBean?> {
            return arrayOfNulls(size)
        }
    }
}
