/*
 * Holds two integer settings, weekend and holiday, and a list of start/end periods, and passes
 * them through an Android Parcel. Writing puts weekend, holiday, the period count, then each
 * period's two longs. The Parcel constructor reads back in exactly that order, so both sides must
 * change together. Periods map from JSON through Gson names and can render as one formatted
 * string.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorromex.lib.util.DateFormatter

data class UnavailableTimeEntity(var weekend: Int = 0,
                                 var holiday: Int = 0,
                                 var periods: ArrayList<PeriodsEntity> = arrayListOf()) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        // The list is stored as its size followed by the items, without per-item markers
        parcel.readInt().let { size ->
            ArrayList<PeriodsEntity>(size).apply {
                // Each item reads exactly two longs, so the next item lines up. A size of zero
                // gives an empty list.
                repeat(size) { add(PeriodsEntity.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(weekend)
        parcel.writeInt(holiday)
        // The count must come before the items because the Parcel constructor reads it first to
        // know how many periods follow.
        parcel.writeInt(periods.size)
        periods.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UnavailableTimeEntity> {
        override fun createFromParcel(parcel: Parcel) = UnavailableTimeEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UnavailableTimeEntity>(size)
    }

    data class PeriodsEntity(@SerializedName("start_time")
                             var startTime: Long = 0,
                             @SerializedName("end_time")
                             var endTime: Long = 0
    ): Parcelable {
        /**
         * Reads startTime then endTime, the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(startTime)
            parcel.writeLong(endTime)
        }

        companion object CREATOR : Parcelable.Creator<PeriodsEntity> {
            private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

            override fun createFromParcel(parcel: Parcel) = PeriodsEntity(parcel)

            override fun newArray(size: Int) = arrayOfNulls<PeriodsEntity>(size)
        }

        /**
         * Gives the start formatted with PATTERN, one hyphen, then the end formatted the same way.
         * PATTERN itself holds hyphens, so splitting on "-" does not recover the two parts.
         */
        fun getFormattedTime() = DateFormatter.formatDate(startTime, PATTERN)+"-"+DateFormatter.formatDate(endTime, PATTERN)
    }
}
