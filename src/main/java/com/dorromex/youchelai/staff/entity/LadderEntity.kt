/*
 * Holds four integers (min, max, num, standard) and flattens them into an Android Parcel so
 * instances can pass between components; writeToParcel and the nested creator must agree on field
 * order.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class LadderEntity(
    var min: Int = 0,
    var max: Int = 0,
    var num: Int = 0,
    var standard: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(min)
            writeInt(max)
            writeInt(num)
            writeInt(standard)
        }
    }

    class LadderEntityCreator : Parcelable.Creator<LadderEntity> {
        override fun createFromParcel(parcel: Parcel): LadderEntity {
            // Reads the four Ints in the order writeToParcel wrote them, matching the constructor
            // parameters by position.
            return LadderEntity(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<LadderEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LadderEntity> = LadderEntityCreator()
    }
}
