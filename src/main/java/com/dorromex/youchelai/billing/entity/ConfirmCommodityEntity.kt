/*
 * Holds one commodity line of a confirmed order, which Gson fills from JSON (the id comes from the
 * commodity_id key) and which moves between Android components as a Parcelable. writeToParcel and
 * CREATOR must keep the same field order: id, num, name, price.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfirmCommodityEntity(
    @SerializedName("commodity_id")
    var id: Int = 0,
    var num: Int = 0,
    var name: String = "",
    var price: Int = 0,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmCommodityEntity> {
            override fun createFromParcel(parcel: Parcel): ConfirmCommodityEntity {
                // Parcel values carry no names, so each read takes the next value by position;
                // readString()!! relies on writeToParcel having written the non-null name.
                return ConfirmCommodityEntity(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ConfirmCommodityEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(num)
        dest.writeString(name)
        dest.writeInt(price)
    }
}
