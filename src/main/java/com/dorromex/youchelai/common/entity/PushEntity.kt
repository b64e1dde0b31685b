/*
 * Represents one received push message with a type, title, content, creation time and extra
 * string, parcelled field by field. Its creation time is turned into a relative age label by
 * getDate.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

class PushEntity(
    val type: Int = 0,
    val title: String = "",
    val content: String = "",
    @SerializedName("date") val createDate: Long = 0,
    val extra: String = "",
    var currentOperation: Int = 0,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushEntity> = PushCreator()
    }

    /** [type] under the name the arrivals list reads it by (200: 车辆管理) */
    val code: Int
        get() = type

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createDate is treated as seconds, since the current millis are divided by 1000 before
     * subtracting. The age in whole minutes picks the label: up to 1 minute, future times
     * included, gives the first text; 2 to 60 gives minutes; over 60 gives whole hours.
     */
    fun getDate(): String {
        return when {
            ((DateTime.now().millis / 1000) - createDate) / 60 <= 1 -> "现在"
            // A message 150 seconds old is 2 minutes, giving "2分钟前". One 10800 seconds old is 180
            // minutes, so the next branch shows 10800 / 3600 = 3 hours.
            2 <= ((DateTime.now().millis / 1000) - createDate) / 60 && ((DateTime.now().millis / 1000) - createDate) / 60 < 61 -> "${((DateTime.now().millis / 1000) - createDate) / 60}分钟前"
            ((DateTime.now().millis / 1000) - createDate) / 60 > 60 -> "${((DateTime.now().millis / 1000) - createDate) / 3600}小时前"
            else -> ""
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeLong(createDate)
        dest.writeString(extra)
        dest.writeInt(currentOperation)
    }

    class PushCreator : Parcelable.Creator<PushEntity> {
        override fun createFromParcel(parcel: Parcel): PushEntity {
            // Reads in writeToParcel's order; the !! on each string holds because the written
            // strings are non-null.
            return PushEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PushEntity?> = arrayOfNulls(size)
    }
}
