/*
 * Holds a revisit configuration made of two rule sets, a list of integer comment values and an SMS
 * setting, and parcels it to move between Android components. Gson maps the JSON key next_time
 * onto nextTime. writeToParcel and CREATOR.createFromParcel must walk the fields in the same
 * order, because a Parcel is read back by position and carries no field names.
 */
package com.dorromex.youchelai.revisit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RevisitConfigEntity(
    var completed: RevisitRuleEntity = RevisitRuleEntity(),

    @SerializedName("next_time")
    var nextTime: RevisitRuleEntity = RevisitRuleEntity(),

    var comment: ArrayList<Int> = arrayListOf(),

    var sms: SmsEntity = SmsEntity()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        completed.writeToParcel(parcel, flags)
        nextTime.writeToParcel(parcel, flags)
        // The list is prefixed with its length so the reader knows how many ints follow, and an
        // empty list writes only a 0.
        parcel.writeInt(comment.size)
        comment.forEach {
            parcel.writeInt(it)
        }
        sms.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<RevisitConfigEntity> {

        override fun createFromParcel(parcel: Parcel): RevisitConfigEntity {
            val rules = RevisitRuleEntity.CREATOR.createFromParcel(parcel)
            val rules2 = RevisitRuleEntity.CREATOR.createFromParcel(parcel)
            val comments = arrayListOf<Int>()
            val count = parcel.readInt()
            repeat(count) {
                comments.add(parcel.readInt())
            }
            val sms = SmsEntity.CREATOR.createFromParcel(parcel)
            return RevisitConfigEntity(rules, rules2, comments, sms)
        }

        override fun newArray(size: Int): Array<RevisitConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
