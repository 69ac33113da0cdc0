/*
 * Carries air-quality readings across Android Parcel boundaries by writing each field in
 * declaration order and rebuilding the object from the same sequence in CREATOR.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable

/**
 * desc has no default, so every constructor call, including createFromParcel, must supply it; id
 * is the only mutable field.
 */
data class AqiBean(
    var id: Long = 0L,
    val pm25: Int = 0,
    val o3: Int = 0,
    val so2: Float = 0f,
    val no2: Float = 0f,
    val co: Float = 0f,
    val index: Int = 0,
    val desc: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(pm25)
        parcel.writeInt(o3)
        parcel.writeFloat(so2)
        parcel.writeFloat(no2)
        parcel.writeFloat(co)
        parcel.writeInt(index)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AqiBean> {
        override fun createFromParcel(parcel: Parcel): AqiBean {
            // Each read must match the write at the same position: a long, two ints, three floats,
            // an int, then a string.
            return AqiBean(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<AqiBean?> {
            return arrayOfNulls(size)
        }
    }
}
