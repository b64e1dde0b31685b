/*
 * Pairs an integer id with a name and parcels them as an int followed by a string; because it is a
 * data class, equality and hashing compare both fields.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable

data class FactorsEntity (
    val id: Int,
    val name: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FactorsEntity> {
        override fun createFromParcel(parcel: Parcel): FactorsEntity {

           // Arguments are evaluated left to right, so the id is read before the name, matching
           // the write order.
           return FactorsEntity(
               parcel.readInt(),
               parcel.readString()!!
           )
        }

        override fun newArray(size: Int): Array<FactorsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(id)
        dest.writeString(name)
    }
}
