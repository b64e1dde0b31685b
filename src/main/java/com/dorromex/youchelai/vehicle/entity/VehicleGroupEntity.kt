/*
 * Holds a vehicle group's id, name and selection flag, with Gson names for id and name. It carries
 * them through a Parcel as int, string and int in a fixed order that createFromParcel must read
 * back identically.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VehicleGroupEntity(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String = "",
    var isSelected: Boolean = false
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VehicleGroupEntity> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The Boolean is stored as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VehicleGroupEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleGroupEntity {
            return VehicleGroupEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VehicleGroupEntity?> {
            return arrayOfNulls(size)
        }
    }

}
