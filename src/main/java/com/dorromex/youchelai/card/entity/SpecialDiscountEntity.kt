/*
 * Holds a special discount's settings, filled by Gson from the snake_case keys in the
 * SerializedName annotations and passed between Android components as a Parcel. The outer
 * writeToParcel writes three ints and then lets each nested range write its two strings.
 * createFromParcel reads them back in the same order, so the two must change together.
 * getFormatSpecialTime turns the flags and ranges into one display label.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.extension.isTrue
import com.google.gson.annotations.SerializedName

data class SpecialDiscountEntity(
    var discount: Int = 0,
    var weekend: Int = 0,
    var holiday: Int = 0,
    @SerializedName("customer_time")
    var customerTime: TimeRangeEntity = TimeRangeEntity(),
    @SerializedName("customer_date")
    var customerDate: TimeRangeEntity = TimeRangeEntity()
) : Parcelable {
    data class TimeRangeEntity(
        @SerializedName("start_time")
        var startTime: String = "",
        @SerializedName("end_time")
        var endTime: String = ""
    ) : Parcelable {
        /**
         * Only the two strings are written, start before end, and createFromParcel below reads
         * them in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(startTime)
            dest.writeString(endTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<TimeRangeEntity> {
            override fun createFromParcel(parcel: Parcel): TimeRangeEntity {
                return TimeRangeEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<TimeRangeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(discount)
        dest.writeInt(weekend)
        dest.writeInt(holiday)
        // The ranges are written inline, not with writeParcelable, so no class name goes into the
        // parcel and createFromParcel calls TimeRangeEntity.CREATOR directly.
        customerTime.writeToParcel(dest, flags)
        customerDate.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks in fixed priority: weekend, holiday, customer time, then customer date. A range
     * counts only when both ends are non-empty. For example, with both flags not true,
     * customerTime of "a" and "", and customerDate of "b" and "c", the result is "b-c". If nothing
     * applies, it returns "".
     */
    fun getFormatSpecialTime(): String {
        return when {
            weekend.isTrue() -> getString(R.string.common_weekend)
            holiday.isTrue() -> getString(R.string.common_holiday)
            customerTime.startTime.isNotEmpty() && customerTime.endTime.isNotEmpty() -> {
                "${customerTime.startTime}-${customerTime.endTime}"
            }
            customerDate.startTime.isNotEmpty() && customerDate.endTime.isNotEmpty() -> {
                "${customerDate.startTime}-${customerDate.endTime}"
            }
            else -> {
                ""
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SpecialDiscountEntity> {
        override fun createFromParcel(parcel: Parcel): SpecialDiscountEntity {
            return SpecialDiscountEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                TimeRangeEntity.CREATOR.createFromParcel(parcel),
                TimeRangeEntity.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SpecialDiscountEntity?> {
            return arrayOfNulls(size)
        }
    }
}
