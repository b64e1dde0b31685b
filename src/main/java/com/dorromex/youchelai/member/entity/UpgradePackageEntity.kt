/*
 * Pairs an upgrade type and a value that holds a price or a count with the coupon chosen for the
 * package. It parcels these as two Ints followed by the coupon's own fields.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

data class UpgradePackageEntity(
        //升级方式
        var type: Int = 0,
        //价格或次数
        var value: Int = 0,
        //套餐所选择用到的优惠券
        var coupon: PackageCouponEntity = PackageCouponEntity()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(value)
        // The coupon writes itself into the same parcel, so the creator must read it with
        // PackageCouponEntity.CREATOR right after the two Ints.
        coupon.writeToParcel(dest, flags)
    }

    class UpgradePackageEntityCreator : Parcelable.Creator<UpgradePackageEntity> {
        override fun createFromParcel(parcel: Parcel): UpgradePackageEntity {
            val type = parcel.readInt()
            val value = parcel.readInt()
            val coupon = PackageCouponEntity.CREATOR.createFromParcel(parcel)

            return UpgradePackageEntity(type, value, coupon)
        }

        override fun newArray(size: Int): Array<UpgradePackageEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradePackageEntity> = UpgradePackageEntityCreator()
    }
}
