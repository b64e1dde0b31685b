/*
 * Carries a driver's name, nickname and phone through a Parcel as three strings, in the order
 * writeToParcel writes them and createFromParcel reads them back. Changing one side without the
 * other swaps the fields.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

class VehicleDriverContactEntity(
    var name: String = "",
    var nickName: String = "",
    var phone: String = "",
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(nickName)
        dest.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VehicleDriverContactEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleDriverContactEntity {
            return VehicleDriverContactEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<VehicleDriverContactEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleDriverContactEntity> = Creator()
    }
}
