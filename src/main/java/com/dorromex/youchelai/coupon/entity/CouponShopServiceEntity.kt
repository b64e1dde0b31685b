/*
 * Pairs a shop service id with its name and parcels them as an int followed by a string, which are
 * read back in the same order.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable

class CouponShopServiceEntity(var id: Int = 0, var name: String = "") : Parcelable {

    companion object CREATOR : Parcelable.Creator<CouponShopServiceEntity> {
        override fun createFromParcel(parcel: Parcel): CouponShopServiceEntity {
            return CouponShopServiceEntity(
                parcel.readInt(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CouponShopServiceEntity?> {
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
