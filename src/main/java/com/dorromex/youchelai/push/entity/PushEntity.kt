/*
 * Holds one push message for display, with getDate turning createDate into a relative label. It is
 * parceled field by field, and writeToParcel and ParcelCreator share one order.
 */
package com.dorromex.youchelai.push.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class PushEntity(
    /** 类型 */
    val type: Int = 0,

    /** 标题 */
    val title: String = "",

    /** 内容 */
    val content: String = "",

    /** 日期 */
    @SerializedName("date")
    val createDate: Long = 0,

    /** 额外信息 */
    val extra: String = "",

    /** 当前操作 */
    var currentOperation: Int = 0,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(title)
        out.writeString(content)
        out.writeLong(createDate)
        out.writeString(extra)
        out.writeInt(currentOperation)
    }

    /**
     * createDate is treated as epoch seconds. The gap in whole minutes gives "现在" up to 1, "N分钟前"
     * for 2 to 60, and whole hours above that, so 300 s gives 5分钟前 and 7200 s gives 2小时前. A
     * createDate in the future also counts as now, and there is no day unit, so three days shows
     * 72小时前.
     */
    fun getDate(): String = when ((DateTime.now().millis / 1000 - createDate) / 60 <= 1) {
        true -> "现在"
        else -> when ((DateTime.now().millis / 1000 - createDate) / 60) {
            in 2..60 -> "${(DateTime.now().millis / 1000 - createDate) / 60}分钟前"
            else -> when ((DateTime.now().millis / 1000 - createDate) / 60 > 60) {
                true -> "${(DateTime.now().millis / 1000 - createDate) / 3600}小时前"
                else -> ""
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushEntity> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PushEntity> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PushEntity(
                readInt(),
                readString() ?: "",
                readString() ?: "",
                readLong(),
                readString() ?: "",
                readInt()
            )
        }

        override fun newArray(size: Int): Array<PushEntity?> = arrayOfNulls(size)
    }
}
