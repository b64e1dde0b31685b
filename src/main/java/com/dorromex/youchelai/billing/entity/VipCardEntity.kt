/*
 * Holds a VIP card's open state, id, type and discount. Gson fills it from JSON and takes id from
 * the card_id key, and it is passed as a Parcelable of four ints.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VipCardEntity(
    var opened: Boolean = false,
    @SerializedName(value = "card_id")
    var id: Int = 0,
    var type: Int = 0,
    var discount: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipCardEntity> = Creator()
    }

    class Creator : Parcelable.Creator<VipCardEntity> {
        override fun createFromParcel(`in`: Parcel): VipCardEntity = VipCardEntity(
            `in`.readInt() != 0,
            `in`.readInt(),
            `in`.readInt(),
            `in`.readInt()
        )

        override fun newArray(size: Int): Array<VipCardEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // opened is stored as 1 or 0 and read back as true for any nonzero value, and the four
        // writes must stay in the order the Creator reads them.
        dest.writeInt(if (opened) 1 else 0)
        dest.writeInt(id)
        dest.writeInt(type)
        dest.writeInt(discount)
    }

}
