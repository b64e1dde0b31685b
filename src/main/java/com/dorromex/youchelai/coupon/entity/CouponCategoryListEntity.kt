/*
 * Marks a BaseListEntity of coupon categories as Parcelable, though the parcel carries only a
 * single int.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable

import com.dorromex.youchelai.common.entity.BaseListEntity

class CouponCategoryListEntity : BaseListEntity<CouponCategoryEntity>(), Parcelable {
    companion object CREATOR : Parcelable.Creator<CouponCategoryListEntity> {
        override fun createFromParcel(parcel: Parcel): CouponCategoryListEntity {
            // The marker int is consumed and discarded, and the returned object comes from the
            // no-argument constructor, so no list data passes through the parcel.
            parcel.readInt()
            return CouponCategoryListEntity()
        }

        override fun newArray(size: Int): Array<CouponCategoryListEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
