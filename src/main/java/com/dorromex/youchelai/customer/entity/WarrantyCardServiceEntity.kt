/*
 * Describes one service covered by a warranty card: icon, c3 and item ids and names, a validity in
 * months, spec strings and a spec name, read by Gson and moved by Parcel. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 质保卡配置 ServiceEntity
 */
data class WarrantyCardServiceEntity(
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("item_id")
    var itemId: Int = 0,
    @SerializedName("item_name")
    var itemName: String = "",
    @SerializedName("validity")
    var validity: Int = 0, // 单位：月
    @SerializedName("spec")
    var spec: ArrayList<String> = arrayListOf(),
    @SerializedName("spec_name")
    var specName: String = ""
) : Parcelable {
    /**
     * The spec list is rebuilt with createStringArrayList to match writeStringList; !! throws if
     * any string or the list comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeInt(c3Id)
        parcel.writeString(c3Name)
        parcel.writeInt(itemId)
        parcel.writeString(itemName)
        parcel.writeInt(validity)
        parcel.writeStringList(spec)
        parcel.writeString(specName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds the warranty period label from months: 5 gives 质保5个月, 24 gives 质保2年, 14 gives
     * 质保1年2个月; zero or negative values take the first branch.
     */
    val validityYearOrMonth: String get() {
        return when {
            validity < 12 -> "质保${validity}个月"
            validity % 12 == 0 -> "质保${validity / 12}年"
            else -> "质保${validity / 12}年${validity % 12}个月"
        }
    }

    companion object CREATOR : Parcelable.Creator<WarrantyCardServiceEntity> {
        override fun createFromParcel(parcel: Parcel): WarrantyCardServiceEntity {
            return WarrantyCardServiceEntity(parcel)
        }

        override fun newArray(size: Int): Array<WarrantyCardServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
