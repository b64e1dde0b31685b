/*
 * Holds the two strings returned from opening a card, an order serial and a card number, mapped
 * from JSON by Gson and Parcelable. It is a plain class, not a data class, so it has no generated
 * equals, hashCode or copy.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OpenCardResultEntity(
    @SerializedName("order_sn")
    var orderSn: String = "",
    @SerializedName("card_no")
    var cardNo: String = ""
) : Parcelable {
    /**
     * orderSn is written before cardNo; the creator reads in that order, so swapping one side
     * swaps the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderSn)
        parcel.writeString(cardNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenCardResultEntity> = OpenCardResultCreator()
    }

    class OpenCardResultCreator() : Parcelable.Creator<OpenCardResultEntity> {
        /**
         * The first read becomes orderSn and the second cardNo; a null read throws
         * NullPointerException through the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): OpenCardResultEntity {
            return OpenCardResultEntity(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OpenCardResultEntity?> {
            return arrayOfNulls(size)
        }
    }
}
