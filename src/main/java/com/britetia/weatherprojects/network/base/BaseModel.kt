/*
 * Wraps one optional Parcelable payload so that it can be parcelled itself, handing the payload to
 * writeParcelable and readParcelable.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

data class BaseModel<T : Parcelable>(var data: T? = null) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the payload's class name so the reader can recreate the concrete
        // type; null data is written as null and reads back as null.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseModel<out Parcelable>> {
        override fun createFromParcel(parcel: Parcel): BaseModel<out Parcelable> {
            // The payload type is unknown when reading, so the result is BaseModel<out
            // Parcelable>, and this class's loader resolves the recorded class name.
            return BaseModel(parcel.readParcelable<Parcelable>(BaseModel::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<BaseModel<out Parcelable>?> {
            return arrayOfNulls(size)
        }
    }
}
