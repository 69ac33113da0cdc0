/*
 * Carries one weather alert's publication time and nullable text fields across Android Parcel
 * boundaries; writeToParcel and CREATOR.createFromParcel must list the fields in the same order,
 * because a Parcel stores values by position rather than by name.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

data class AlertBean(
    val pubtime: Long = 0L,
    val status: String? = null,
    val location: String? = null,
    val code: String? = null,
    val title: String? = null,
    val desc: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pubtime)
        // writeString accepts null, so absent text fields come back as null.
        parcel.writeString(status)
        parcel.writeString(location)
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertBean> {
        override fun createFromParcel(parcel: Parcel): AlertBean {
            // The positional arguments follow the constructor order: pubtime, status, location,
            // code, title, desc.
            return AlertBean(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AlertBean?> {
            return arrayOfNulls(size)
        }
    }
}
