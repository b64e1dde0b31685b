/*
 * Holds an ad configuration parsed by Gson and passed between Android components as a Parcelable,
 * with a nested shop-scope section. Getters turn the times and the scope into display strings and
 * check that the end time follows the start time. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.extension.isTrue
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter

data class AdConfigEntity(
    var url: String = "",
    @SerializedName("start_time")
    var startTime: Long = 0,
    @SerializedName("end_time")
    var endTime: Long = 0,
    var shop: ApplicableShopEntity = ApplicableShopEntity(),
    var isNeedUpload: Boolean = false,
) : Parcelable {
    /**
     * cabinetRangeStr checks the all flag first and only counts saNos when that check fails.
     */
    data class ApplicableShopEntity(
        var all: Int = 1,
        @SerializedName("sa_nos")
        var saNos: ArrayList<String> = arrayListOf(),
    ) : Parcelable {
        /**
         * Reads all and then the string list, in the same order writeToParcel uses; a null list in
         * the parcel throws here.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.createStringArrayList()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(all)
            parcel.writeStringList(saNos)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ApplicableShopEntity> {
            override fun createFromParcel(parcel: Parcel): ApplicableShopEntity {
                return ApplicableShopEntity(parcel)
            }

            override fun newArray(size: Int): Array<ApplicableShopEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A startTime of 0 means unset and yields a fixed label instead of a formatted date;
     * endTimeFormattedStr below follows the same rule.
     */
    val startTimeFormattedStr
        get() =
            if (startTime == 0L) {
                "发布立即显示"
            } else {
                DateFormatter.format(startTime, "yyyy-MM-dd HH:mm")
            }

    val endTimeFormattedStr
        get() =
            if (endTime == 0L) {
                "长期"
            } else {
                DateFormatter.format(endTime, "yyyy-MM-dd HH:mm")
            }

    /**
     * For example, when all is not true and saNos holds three entries, this gives "3个".
     */
    val cabinetRangeStr
        get() =
            if (shop.all.isTrue()) {
                "全部"
            } else {
                "${shop.saNos.size}个"
            }

    /**
     * True only when both times are set and end is not after start once seconds are zeroed. For
     * example, end 10:30:45 and start 10:30:10 both become 10:30:00, so equal times also count.
     * Milliseconds are not cleared.
     */
    val isEndTimeLessThanStartTime
        get() =
            startTime != 0L &&
                endTime != 0L &&
                DateTime(DateFormatter.toMillis(endTime)).withSecondOfMinute(0).millis <=
                DateTime(DateFormatter.toMillis(startTime)).withSecondOfMinute(0).millis

    /** An ad picked on the device: a local file ([isLocal]) still to be uploaded. */
    constructor(url: String, isLocal: Boolean) : this(url = url, isNeedUpload = isLocal)

    /**
     * The shop section sits inline between endTime and the upload flag and is read through the
     * nested CREATOR; the flag is read back as true for any non-zero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        ApplicableShopEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        shop.writeToParcel(parcel, flags)
        parcel.writeInt(if (isNeedUpload) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdConfigEntity> {
        override fun createFromParcel(parcel: Parcel): AdConfigEntity {
            return AdConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<AdConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
