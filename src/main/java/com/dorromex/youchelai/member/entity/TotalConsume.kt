/*
 * Carries a level, a month and a consume amount as three Ints, read from the JSON keys level,
 * month and consume. They are parcelled in that same order so the creator can rebuild the object
 * field by field.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TotalConsume(
    //条件
    @SerializedName("level")
    var level: Int = 0,
    //月份
    @SerializedName("month")
    var month: Int = 0,
    //消费金额
    @SerializedName("consume")
    var consume: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(level)
        dest.writeInt(month)
        dest.writeInt(consume)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TotalConsume> = TotalConsumeCreator()
    }

    class TotalConsumeCreator : Parcelable.Creator<TotalConsume> {
        override fun createFromParcel(parcel: Parcel): TotalConsume {
            // These reads must follow the write order in writeToParcel; because all three are
            // Ints, swapping two would swap their values with no error.
            val level = parcel.readInt()
            val month = parcel.readInt()
            val consume = parcel.readInt()
            return TotalConsume(level, month, consume)
        }

        override fun newArray(size: Int): Array<TotalConsume?> {
            return arrayOfNulls(size)
        }

    }
}
