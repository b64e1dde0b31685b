/*
 * Holds three Gson-mapped int settings for return visits, SMS replies and dissatisfaction, and
 * parcels them as three ints in declaration order.
 */
package com.dorromex.youchelai.revisit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SmsEntity(
    @SerializedName("return_visit")
    var returnVisit: Int = 0,
    @SerializedName("sms_reply")
    var smsReply: Int = 0,
    @SerializedName("dissatisfied")
    var dissatisfied: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(returnVisit)
        parcel.writeInt(smsReply)
        parcel.writeInt(dissatisfied)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsEntity> = SmsEntityCreator()
    }

    class SmsEntityCreator : Parcelable.Creator<SmsEntity> {
        override fun createFromParcel(parcel: Parcel): SmsEntity {
            // Arguments are evaluated left to right, so the reads fill returnVisit, smsReply and
            // dissatisfied in the order writeToParcel wrote them; reordering either side would
            // silently swap values.
            return SmsEntity(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SmsEntity?> {
            return arrayOfNulls<SmsEntity>(size)
        }
    }
}
