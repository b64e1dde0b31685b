/*
 * Carries two integers, year then month, and writes and reads them through an Android Parcel in
 * that order.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * As a plain class, not a data class, equal values still compare unequal with ==.
 */
class VehicleAgeEntity(var year: Int = 0,
                       var month: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
    }

    companion object CREATOR : Parcelable.Creator<VehicleAgeEntity> {
        override fun createFromParcel(parcel: Parcel) = VehicleAgeEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<VehicleAgeEntity>(size)
    }
}
