/*
 * Holds a place's name, address and coordinates and carries them between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the four fields in the same order: the two
 * strings first, then latitude, then longitude.
 */
package com.dorromex.youchelai.receptionvehicle.entity

import android.os.Parcel
import android.os.Parcelable

class SearchAddressEntity(val name: String, val address: String, val latitude: Double, val longitude: Double) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAddressEntity> = object : Parcelable.Creator<SearchAddressEntity> {
            // Reads fields back in the order writeToParcel wrote them. A string written as null
            // makes the !! throw a NullPointerException.
            override fun createFromParcel(parcel: Parcel): SearchAddressEntity = SearchAddressEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<SearchAddressEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
