/*
 * Carries one system notice parsed by Gson, with body mapped to content and is_read kept as an
 * Int, and makes it Parcelable so it can be passed between components.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SystemNoticeEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("body")
    var content: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("is_read")
    var isRead: Int = 0,
    @SerializedName("time")
    val time: Long = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order id, content, title, isRead, time must match the positional arguments read in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(content)
            writeString(title)
            writeInt(isRead)
            writeLong(time)
        }
    }

    companion object CREATOR : Parcelable.Creator<SystemNoticeEntity> {
        override fun createFromParcel(parcel: Parcel): SystemNoticeEntity {
            return SystemNoticeEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SystemNoticeEntity?> = arrayOfNulls(size)
    }
}
