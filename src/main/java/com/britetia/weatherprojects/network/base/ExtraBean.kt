/*
 * Carries optional forecast text plus three optional nested beans, flattened into a Parcel. Each
 * bean is preceded by an int flag, 0 for null and 1 for present. A present bean then writes its
 * fields inline through its own writeToParcel. createFromParcel mirrors this order, reading each
 * flag and then calling the matching CREATOR.
 */
package com.britetia.weatherprojects.network.base

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class ExtraBean(val forecast_keypoint:String? = null,val hourly_desc:String? = null,
    val last_hour: LastHourBean? = null,
    val last_day: ForecastBean? = null,
    val address: AddressBean? = null)  :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(forecast_keypoint)
        dest.writeString(hourly_desc)
        // The flag lets the reader tell null from present, since no class information is written.
        if (last_hour == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            last_hour.writeToParcel(dest, flags)
        }
        if (last_day == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            last_day.writeToParcel(dest, flags)
        }
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Creator<ExtraBean> = object : Creator<ExtraBean> {
            override fun createFromParcel(parcel: Parcel): ExtraBean {
                // Arguments are evaluated left to right, so each flag is read just before the bean
                // it guards, matching the write order.
                return ExtraBean(
                    parcel.readString(),parcel.readString(),
                    if ((parcel.readInt() == 0)) null
                    else LastHourBean.CREATOR.createFromParcel(parcel),
                    if ((parcel.readInt() == 0)) null
                    else ForecastBean.CREATOR.createFromParcel(parcel),
                    if ((parcel.readInt() == 0)) null
                    else AddressBean.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ExtraBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
