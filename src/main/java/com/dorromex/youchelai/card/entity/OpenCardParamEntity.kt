/*
 * Holds the request fields for opening a card: customer name, phone, birthday as a Long, vehicle
 * strings, card configuration id, coupon code, selling staff id and name, and a note. Gson key
 * names come from SerializedName. It is Parcelable, and writeToParcel and OpenCardParamCreator
 * must list the nine values in the same order.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class OpenCardParamEntity(
    @SerializedName("user_name")
    var name: String = "",
    @SerializedName("user_phone")
    var phone: String = "",
    var birthday: Long = 0,
    var vehicles: ArrayList<String> = ArrayList(),
    @SerializedName("card_conf_id")
    var cardId: Int = 0,
    @SerializedName("coupon_code")
    var couponCode: String = "",
    @SerializedName("sell_employee_id")
    var staffId: Int = 0,
    @SerializedName("sell_employee_name")
    var staffName: String = "",
    var note: String = ""
) : Parcelable {
    /**
     * Order: two strings, a long, the string list, an int, a string, an int, two strings;
     * createFromParcel reads by position in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeLong(birthday)
        // The list is written as its size followed by each element, and createStringArrayList
        // below reads it back as a new ArrayList; an empty list comes back empty.
        parcel.writeStringList(vehicles)
        parcel.writeInt(cardId)
        parcel.writeString(couponCode)
        parcel.writeInt(staffId)
        parcel.writeString(staffName)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenCardParamEntity> = OpenCardParamCreator()
    }

    class OpenCardParamCreator() : Parcelable.Creator<OpenCardParamEntity> {
        override fun createFromParcel(parcel: Parcel): OpenCardParamEntity {
            // Each non-null assertion throws NullPointerException if the parcel yields null at
            // that position.
            return OpenCardParamEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OpenCardParamEntity?> {
            return arrayOfNulls(size)
        }
    }


}
