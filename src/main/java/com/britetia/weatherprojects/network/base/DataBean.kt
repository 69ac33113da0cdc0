/*
 * Wraps a response status, message, log id and optional Parcelable result. writeToParcel writes
 * them in a fixed order, and createFromParcel reads them back in that same order.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class DataBean<T:Parcelable>(
    var status: Int,
    var msg: String,
    var logId: Long,
    var result: T?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(msg)
        dest.writeLong(logId)
        dest.writeParcelable(result, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<DataBean<Parcelable>> = object : Creator<DataBean<Parcelable>> {
            override fun createFromParcel(parcel: Parcel): DataBean<Parcelable> {
                return DataBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readParcelable(DataBean::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<DataBean<Parcelable>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
