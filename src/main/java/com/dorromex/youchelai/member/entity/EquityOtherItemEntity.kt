/*
 * Pairs an item id and a name, mapped from the JSON keys item_id and item_name, and parcels them
 * as an int and then a string.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EquityOtherItemEntity(
    @SerializedName("item_id")
    var itemId: Int = 0,
    @SerializedName("item_name")
    var itemName: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EquityOtherItemEntity> {
            override fun createFromParcel(source: Parcel): EquityOtherItemEntity {
                return EquityOtherItemEntity(
                    source.readInt(),
                    source.readString() ?: ""
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<EquityOtherItemEntity>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The field order must match createFromParcel. EquityServiceEntity depends on this because it
     * reads each of its items inline from the same Parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.itemId)
        dest.writeString(this.itemName)
    }
}
