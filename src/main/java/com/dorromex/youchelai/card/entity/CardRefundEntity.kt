/*
 * Carries one card refund entry, made of a time, a remark and a clerk name mapped from clerk_name
 * by Gson, and copies it through an Android Parcel as three strings.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardRefundEntity(
    var time: String = "",
    var remark: String = "",
    @SerializedName("clerk_name")
    var clerkName: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The strings are written in the order createFromParcel reads them back; because the fields
     * are non-null Strings, its readString()!! calls do not fail.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(time)
            writeString(remark)
            writeString(clerkName)
        }
    }

    companion object CREATOR : Parcelable.Creator<CardRefundEntity> {
        override fun createFromParcel(parcel: Parcel): CardRefundEntity {
            return CardRefundEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CardRefundEntity?> {
            return arrayOfNulls(size)
        }
    }
}
