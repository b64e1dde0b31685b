/*
 * Parcelable holder of a coupon's discount text and price. CouponEntity writes and reads it
 * inline, so the string-then-int order here must match createFromParcel.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable

class CouponDiscountEntity(
    var content: String = "",
    var price: Int = -1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeInt(price)
    }

    companion object CREATOR : Parcelable.Creator<CouponDiscountEntity> {
        /**
         * A null string read back becomes empty.
         */
        override fun createFromParcel(parcel: Parcel) =
            CouponDiscountEntity(
                parcel.readString() ?: "", parcel.readInt()
            )

        override fun newArray(size: Int): Array<CouponDiscountEntity?> = arrayOfNulls(size)
    }
}
