/*
 * Carries an email and its list of coupon code strings, parcelled as a string and then a string
 * list, which CREATOR rebuilds in that order.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable

data class EntityCouponCodeEntity(var email: String = "", var codes: ArrayList<String> = arrayListOf()) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EntityCouponCodeEntity> {
        override fun createFromParcel(parcel: Parcel): EntityCouponCodeEntity {
            return EntityCouponCodeEntity(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<EntityCouponCodeEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeStringList(codes)
    }
}
