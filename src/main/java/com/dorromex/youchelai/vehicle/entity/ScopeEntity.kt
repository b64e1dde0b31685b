/*
 * Holds a named integer option with a selection flag and parcels it; unlike the other entities
 * here it is a plain class, so equality is by reference.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

class ScopeEntity(var name: String = "", var value: Int = 0, var isSelected: Boolean = false) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(value)
        // The Boolean travels as an int, 1 for true and 0 for false, and the constructor treats
        // any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScopeEntity> {

            override fun createFromParcel(parcel: Parcel): ScopeEntity {
                return ScopeEntity(parcel)
            }

            override fun newArray(size: Int): Array<ScopeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
