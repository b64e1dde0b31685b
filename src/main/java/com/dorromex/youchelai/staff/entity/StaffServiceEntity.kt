/*
 * Parcelable id-and-name pair: writeToParcel writes id and then name, and createFromParcel reads
 * them back in that order.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class StaffServiceEntity(
    var id: Int = 0,
    var name: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StaffServiceEntity> {
        override fun createFromParcel(parcel: Parcel): StaffServiceEntity {
            // The !! throws if name reads back null.
            return StaffServiceEntity(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StaffServiceEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }
}
