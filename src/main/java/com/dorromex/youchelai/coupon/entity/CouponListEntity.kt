/*
 * Wraps a list of coupons as a Parcelable whose parcel holds a single int, so each instance
 * rebuilt from a parcel is a new, empty CouponListEntity.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.entity.CouponEntity

class CouponListEntity : BaseListEntity<CouponEntity>(), Parcelable {
    companion object CREATOR : Parcelable.Creator<CouponListEntity> {
        override fun createFromParcel(parcel: Parcel): CouponListEntity {
            // The marker int is read only to move past it; its value is never checked.
            parcel.readInt()
            return CouponListEntity()
        }

        override fun newArray(size: Int): Array<CouponListEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parcelled; the list contents are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
