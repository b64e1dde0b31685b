/*
 * Holds one push notification setting as seven Int fields. Gson reads them from JSON, mapping
 * notice_center to noticeCenter, and they are copied through a Parcel as seven ints.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PushConfigEntity(
    var id: Int = 0,
    val type: Int = 0,
    var status: Int = 0,
    @SerializedName("notice_center") var noticeCenter: Int = 0,
    var banner: Int = 0,
    var bubble: Int = 0,
    var voice: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfigEntity> = PushConfigCreator()

        /**
         * Named values 1 and 0. Because every field defaults to 0, an entity built with no
         * arguments has every field equal to OFF.
         */
        const val ON = 1

        const val OFF = 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written in constructor order so createFromParcel can pass the ints back by position. A
        // new field must take the same position in both methods.
        dest.writeInt(id)
        dest.writeInt(type)
        dest.writeInt(status)
        dest.writeInt(noticeCenter)
        dest.writeInt(banner)
        dest.writeInt(bubble)
        dest.writeInt(voice)
    }

    class PushConfigCreator : Parcelable.Creator<PushConfigEntity> {
        override fun createFromParcel(parcel: Parcel): PushConfigEntity {
            return PushConfigEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PushConfigEntity?> = arrayOfNulls(size)
    }
}
