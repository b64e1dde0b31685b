/*
 * Holds a membership grade colour as a colour resource value, a colour number and a selection
 * flag. It writes these three fields to an Android Parcel as ints, and createFromParcel reads them
 * back in the same order.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 会员等级颜色
 *
 */
data class GradeColorEntity(
    var colorRes: Int = 0,
    var colorNum: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(colorRes)
        dest.writeInt(colorNum)
        // The flag is stored as 1 or 0, and createFromParcel restores it by testing for any
        // non-zero value.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GradeColorEntity> {
        override fun createFromParcel(parcel: Parcel): GradeColorEntity {
            return GradeColorEntity(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<GradeColorEntity?> {
            return arrayOfNulls(size)
        }
    }
}
