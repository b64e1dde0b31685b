/*
 * Holds a coupon's detail fields, which Gson fills from JSON through the serialized names, and
 * carries them between Android components as a Parcelable. The CREATOR rebuilds an instance by
 * reading values in exactly the order writeToParcel writes them, so the two methods must change
 * together.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.CouponEntity
import com.google.gson.annotations.SerializedName

data class CouponDetailEntity(
    @SerializedName("get_num")
    var getNum: Int = 0,
    var used: Int = 0,
    @SerializedName("get_type")
    var getType: ArrayList<Int> = arrayListOf(),
    @SerializedName("get_start_time")
    var getStartTime: Long = 0,
    @SerializedName("get_end_time")
    var getEndTime: Long = 0,
    @SerializedName("get_limit")
    var getLimit: Int = 0,
    @SerializedName("vehicle_limit")
    var vehicleLimit: Int = 0,
    @SerializedName("get_state")
    var getState: Int = 0,
    @SerializedName("restricted_day")
    var restrictedDay: Int = 0,
) : CouponEntity(), Parcelable {
    companion object CREATOR : Parcelable.Creator<CouponDetailEntity> {
        override fun createFromParcel(parcel: Parcel): CouponDetailEntity {
            // Values are read by position into the constructor, so their order must match both the
            // constructor parameters and the write order.
            return CouponDetailEntity(
                parcel.readInt(),
                parcel.readInt(),
                ArrayList<Int>().apply {
                    // The list arrives as a count followed by that many ints; for example 2, 5, 7
                    // gives [5, 7], and a count of 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CouponDetailEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(getNum)
        parcel.writeInt(used)
        // The size goes first so the reader knows how many ints follow.
        parcel.writeInt(getType.size)
        getType.forEach {
            parcel.writeInt(it)
        }
        parcel.writeLong(getStartTime)
        parcel.writeLong(getEndTime)
        parcel.writeInt(getLimit)
        parcel.writeInt(vehicleLimit)
        parcel.writeInt(getState)
        parcel.writeInt(restrictedDay)
    }
}
