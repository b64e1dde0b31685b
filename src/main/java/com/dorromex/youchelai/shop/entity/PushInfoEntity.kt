/*
 * Holds a push notification's id, status, topic, content and team. Gson maps these from JSON keys,
 * and the object is parceled as two ints followed by three strings, in declaration order.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushInfoEntity(
    var id: Int = -1,
    @SerializedName("status")
    var state: Int = 0,
    @SerializedName("push_topic")
    var pushTopic: String = "",
    @SerializedName("push_content")
    var pushContent: String = "",
    @SerializedName("push_team")
    var pushTeam: String = "",
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. The !! throws if a null string was parceled in
     * any of the three string slots.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(state)
        parcel.writeString(pushTopic)
        parcel.writeString(pushContent)
        parcel.writeString(pushTeam)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR, and unparceling goes through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<PushInfoEntity> {
        override fun createFromParcel(parcel: Parcel): PushInfoEntity {
            return PushInfoEntity(parcel)
        }

        override fun newArray(size: Int): Array<PushInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
