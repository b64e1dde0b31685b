/*
 * Holds one push setting record, parsed by Gson (notice_center maps to noticeCenter) and passed
 * between components as a Parcelable. The seven Int fields are written and read back in the same
 * order.
 */
package com.dorromex.youchelai.push.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushConfigEntity(
    /** 配置ID */
    var id: Int = 0,

    /** 类别 */
    val type: Int = 0,

    /** 状态：0=关闭 1=开启 */
    var status: Int = OFF,

    /** 消息中心状态：0=关闭 1=开启 */
    @SerializedName("notice_center")
    var noticeCenter: Int = 0,

    /** 顶条状态：0=关闭 1=开启 */
    var banner: Int = 0,

    /** 弹窗状态：0=关闭 1=开启 */
    var bubble: Int = 0,

    /** 语音状态：0=关闭 1=开启 */
    var voice: Int = 0,
) : Parcelable {

    companion object {
        /**
         * Values for status and the other on/off fields. status defaults to OFF, while the others
         * default to the literal 0.
         */
        const val OFF = 0
        const val ON = 1
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfigEntity> = ParcelCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(type)
        out.writeInt(status)
        out.writeInt(noticeCenter)
        out.writeInt(banner)
        out.writeInt(bubble)
        out.writeInt(voice)
    }

    class ParcelCreator : Parcelable.Creator<PushConfigEntity> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Positional arguments follow constructor order, which matches writeToParcel.
            // Reordering either side mixes up the fields.
            PushConfigEntity(
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
            )
        }

        override fun newArray(size: Int): Array<PushConfigEntity?> = arrayOfNulls(size)
    }
}
