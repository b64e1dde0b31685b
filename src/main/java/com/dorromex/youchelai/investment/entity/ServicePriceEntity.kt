/*
 * Holds a max and a min price bound and makes them Parcelable by writing the two ints in that
 * order.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable

data class ServicePriceEntity(
    var max: Int = 0,
    var min: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(max)
        dest.writeInt(min)
    }

    companion object CREATOR : Parcelable.Creator<ServicePriceEntity> {
        override fun createFromParcel(parcel: Parcel): ServicePriceEntity {
            // Kotlin evaluates arguments left to right, so the first readInt becomes max and the
            // second becomes min, mirroring writeToParcel.
            return ServicePriceEntity(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ServicePriceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
