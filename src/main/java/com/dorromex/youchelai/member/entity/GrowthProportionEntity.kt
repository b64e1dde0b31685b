/*
 * Pairs a money amount with a growth amount and writes both to a Parcel as two ints, money first.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 成长比例
 *
 */
data class GrowthProportionEntity(
    var money: Int = 0,
    var growth: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(money)
        dest.writeInt(growth)
    }

    companion object CREATOR : Parcelable.Creator<GrowthProportionEntity> {
        override fun createFromParcel(parcel: Parcel): GrowthProportionEntity {
            // A Parcel holds values by position, not by name, so money and growth must be read in
            // the order they were written.
            return GrowthProportionEntity(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<GrowthProportionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
