/*
 * Parcelable pair of a discount's description text and its price, where price defaults to -1.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

class CouponDiscountEntity(var content: String = "", var price: Int = -1) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponDiscountEntity> = object : Parcelable.Creator<CouponDiscountEntity> {
            override fun createFromParcel(parcel: Parcel): CouponDiscountEntity {
                // Reads in the order writeToParcel writes, string then int; readString()!! depends
                // on content having been written non-null.
                return CouponDiscountEntity(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<CouponDiscountEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeInt(price)
    }
}
