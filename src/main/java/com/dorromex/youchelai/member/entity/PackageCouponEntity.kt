/*
 * Holds a package coupon: an id, a name, a count, a type, an end time that Gson reads from
 * valid_end_time, and a nested CouponDiscountEntity. writeToParcel writes the plain fields in
 * declaration order and then nests the discount with writeParcelable. createFromParcel reads them
 * back in that same order.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

import com.dorromex.youchelai.common.entity.CouponDiscountEntity
import com.google.gson.annotations.SerializedName

/**
 * 优惠券
 *
 */
data class PackageCouponEntity(
    var id: Int = 0,
    var name: String = "",
    var num: Int = 0,
    var type: Int = 0,
    @SerializedName("valid_end_time")
    var validEndTime: Long = 0,
    var discount: CouponDiscountEntity = CouponDiscountEntity()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(num)
        dest.writeInt(type)
        dest.writeLong(validEndTime)
        dest.writeParcelable(discount, flags)
    }

    companion object CREATOR : Parcelable.Creator<PackageCouponEntity> {
        override fun createFromParcel(parcel: Parcel): PackageCouponEntity {
            // readParcelable is given this class's loader to find the discount's creator, and !!
            // throws if the nested value comes back null.
            return PackageCouponEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readParcelable(PackageCouponEntity::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<PackageCouponEntity?> {
            return arrayOfNulls(size)
        }
    }
}
