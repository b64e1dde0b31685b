/*
 * Carries a URL with an optional display window, parsed from JSON under the Gson names and passed
 * between Android components as a Parcelable. A time of 0 means unset: an unset end shows as
 * long-term, an unset start shows as displayed on publish, and other times are formatted through
 * BuildStamp. The parcel writes url, start, end and the upload flag in that order, and CREATOR
 * must read them back in the same order.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.tool.BuildStamp
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class UrlWithTimeEntity(
    @SerializedName("url")
    var url: String = "",
    @SerializedName("start_time")
    var startTime: Long = 0L,
    @SerializedName("end_time")
    var endTime: Long = 0L,
    var isNeedUpload: Boolean = false
) : Parcelable {

    val endTimeFormattedStr: String
        get() = if (endTime == 0L) {
            "长期"
        } else {
            BuildStamp.format(endTime, "yyyy-MM-dd HH:mm")
        }

    val startTimeFormattedStr: String
        get() = if (startTime == 0L) {
            "发布立即显示"
        } else {
            BuildStamp.format(startTime, "yyyy-MM-dd HH:mm")
        }

    /**
     * Returns true only when both times are set and the end, with seconds zeroed, is not after the
     * start, so two times within the same minute also count as invalid.
     */
    fun isEndTimeLessThanStartTime(): Boolean {
        return startTime != 0L && endTime != 0L && DateTime(BuildStamp.toMillis(endTime)).withSecondOfMinute(
            0
        ).millis <= DateTime(
            BuildStamp.toMillis(startTime)
        ).withSecondOfMinute(0).millis
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeInt(if (isNeedUpload) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlWithTimeEntity> =
            object : Parcelable.Creator<UrlWithTimeEntity> {
                override fun createFromParcel(source: Parcel): UrlWithTimeEntity {
                    return UrlWithTimeEntity(
                        source.readString()!!,
                        source.readLong(),
                        source.readLong(),
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UrlWithTimeEntity?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
