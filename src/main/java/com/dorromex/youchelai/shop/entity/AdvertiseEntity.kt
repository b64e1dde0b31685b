/*
 * Holds one advertisement entry deserialized by Gson and passed between Android components as a
 * Parcelable. isEndTimeLessThanStartTime applies the same seconds-zeroed check as AdConfigEntity,
 * and the parcel constructor mirrors writeToParcel field by field.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter

/**
 * couponId is read from the promote_val key; isNeedUploadImage has no SerializedName, so Gson
 * matches it by its own name.
 */
data class AdvertiseEntity(
    @SerializedName("image")
    var image: String = "",
    @SerializedName("need_vehicle")
    var isNeedVehicle: Boolean = false,
    @SerializedName("need_login")
    var isNeedLogin: Boolean = false,
    @SerializedName("redirection")
    var redirection: String = "",
    @SerializedName("promote_val")
    var couponId: Int = 0,
    @SerializedName("start_time")
    var startTime: Long = 0,
    @SerializedName("end_time")
    var endTime: Long = 0,
    var isNeedUploadImage: Boolean = false
) : Parcelable {
    val isEndTimeLessThanStartTime
        get() =
            startTime != 0L &&
                endTime != 0L &&
                DateTime(DateFormatter.toMillis(endTime)).withSecondOfMinute(0).millis <=
                DateTime(DateFormatter.toMillis(startTime)).withSecondOfMinute(0).millis

    /**
     * Reads fields in writeToParcel's order: image, two flags, redirection, couponId, start, end,
     * and the upload flag. Each Boolean travels as an int, and any non-zero value reads back as
     * true. Reordering either side breaks every field after the change.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeInt(if (isNeedVehicle) 1 else 0)
        parcel.writeInt(if (isNeedLogin) 1 else 0)
        parcel.writeString(redirection)
        parcel.writeInt(couponId)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(if (isNeedUploadImage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvertiseEntity> {
        override fun createFromParcel(parcel: Parcel): AdvertiseEntity {
            return AdvertiseEntity(parcel)
        }

        override fun newArray(size: Int): Array<AdvertiseEntity?> {
            return arrayOfNulls(size)
        }
    }
}
