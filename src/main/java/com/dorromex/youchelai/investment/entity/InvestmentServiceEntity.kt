/*
 * Describes one service item with three category levels (an id and name each for c1, c2 and c3)
 * plus the item's id, name, icon and description. Gson maps the snake_case JSON keys onto these
 * fields, and Parcelable lets the object pass between Android components.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 服务实体
 */
data class InvestmentServiceEntity(
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c1_name")
    var c1Name: String = "",
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    @SerializedName("c2_name")
    var c2Name: String = "",
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("item_id")
    var itemID: Int = 0,
    @SerializedName("item_name")
    var itemName: String = "",
    @SerializedName("item_icon")
    var itemIcon: String = "",
    @SerializedName("item_desc")
    var itemDesc: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id/name pairs for c1 to c3 and the item, then icon and description.
     * createFromParcel reads by position, so adding or reordering a field means changing both
     * methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c1Id)
        dest.writeString(c1Name)
        dest.writeInt(c2Id)
        dest.writeString(c2Name)
        dest.writeInt(c3Id)
        dest.writeString(c3Name)
        dest.writeInt(itemID)
        dest.writeString(itemName)
        dest.writeString(itemIcon)
        dest.writeString(itemDesc)
    }

    companion object CREATOR : Parcelable.Creator<InvestmentServiceEntity> {
        override fun createFromParcel(parcel: Parcel): InvestmentServiceEntity {
            // Arguments follow the constructor's parameter order, which matches the write order.
            // Each !! makes a null string from the parcel throw a NullPointerException.
            return InvestmentServiceEntity(parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,)
        }

        override fun newArray(size: Int): Array<InvestmentServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
