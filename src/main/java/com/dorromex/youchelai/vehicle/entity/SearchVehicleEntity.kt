/*
 * Holds three strings, a plate number, a name and a phone, and flattens them into an Android
 * Parcel for passing between components.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

data class SearchVehicleEntity(var plateNo: String = "", var name: String = "", var phone: String = ""): Parcelable {
    /**
     * Reads the three strings in writeToParcel order; all three properties are non-null, so a null
     * is never written and the !! reads hold, but swapping any two reads would silently exchange
     * their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plateNo)
        parcel.writeString(name)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchVehicleEntity> {

            override fun createFromParcel(parcel: Parcel): SearchVehicleEntity {
                return SearchVehicleEntity(parcel)
            }

            override fun newArray(size: Int): Array<SearchVehicleEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
