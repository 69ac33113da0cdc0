/*
 * Wraps a status code and an optional ReverseGeoResult. It writes the status first, then a flag,
 * then the whole nested result.
 */
package com.britetia.weatherprojects.ui.city.bean

import android.os.Parcel
import android.os.Parcelable

data class ReverseGeocodingData(val status: Int = 0,
                                val result: ReverseGeoResult? = null): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        // The flag tells createFromParcel whether a nested result follows. For example, status 0
        // with a null result writes only two ints: 0 and 0.
        if (result == null) {
            writeInt(0)
        } else {
            writeInt(1)
            result.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseGeocodingData> = object : Parcelable.Creator<ReverseGeocodingData> {
            override fun createFromParcel(source: Parcel): ReverseGeocodingData = ReverseGeocodingData(
                    source.readInt(),
                    source.readInt().let { if (it != 0) ReverseGeoResult.CREATOR.createFromParcel(source) else null }
            )
            override fun newArray(size: Int): Array<ReverseGeocodingData?> = arrayOfNulls(size)
        }
    }
}
