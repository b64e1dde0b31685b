/*
 * Stores a min and max price where -1 means unset, and parcels them as two ints in min-then-max
 * order.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

data class PriceRangeEntity(var min: Int = -1, var max: Int = -1) : Parcelable {
    /**
     * True only when both bounds are set: PriceRangeEntity(0, -1) has no price, while
     * PriceRangeEntity(0, 0) does.
     */
    val hasPrice: Boolean
        get() = min != -1 && max != -1

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceRangeEntity> = PriceRangeCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(min)
        dest.writeInt(max)
    }

    class PriceRangeCreator : Parcelable.Creator<PriceRangeEntity> {
        override fun createFromParcel(parcel: Parcel): PriceRangeEntity {
            // Kotlin evaluates arguments left to right, so the first int read fills min, matching
            // writeToParcel.
            return PriceRangeEntity(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PriceRangeEntity?> = arrayOfNulls(size)
    }
}
