/*
 * Holds a card id, type and title, filled by Gson from snake_case JSON names. It is passed through
 * an Android Parcel as int, int, then string.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UseCardEntity(@SerializedName("card_conf_id")
                         var cardId: Int = 0,
                         @SerializedName("card_type")
                         var cardType: Int = 0,
                         @SerializedName("card_title")
                         var cardTitle: String = ""
) : Parcelable {
    /**
     * The parcel's title slot must be non-null, or !! throws NullPointerException. Parcels from
     * writeToParcel meet this because cardTitle is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cardId)
        parcel.writeInt(cardType)
        parcel.writeString(cardTitle)
    }

    companion object CREATOR : Parcelable.Creator<UseCardEntity> {
        override fun createFromParcel(parcel: Parcel) = UseCardEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UseCardEntity>(size)
    }
}
