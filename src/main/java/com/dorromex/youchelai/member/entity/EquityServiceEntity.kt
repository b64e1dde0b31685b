/*
 * Describes one service with a type, id, name, pricing, icon, a nested item list and a num count,
 * and moves it through a Parcel in a fixed field order. The item list sits between icon and num
 * and is written as a size followed by each EquityOtherItemEntity's data, so a reader must consume
 * the whole list before reading num.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EquityServiceEntity(
    var type: Int = 0,
    var id: Int = 0,
    var name: String = "",
    var pricing: Int = 0,
    var icon: String = "",
    @SerializedName("item_list")
    var itemList: ArrayList<EquityOtherItemEntity> = arrayListOf(),
    var num: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EquityServiceEntity> {
            // Arguments are evaluated left to right, so the reads follow the order of
            // writeToParcel. If a null is read, name and icon fall back to an empty string.
            override fun createFromParcel(source: Parcel): EquityServiceEntity =
                EquityServiceEntity(
                    source.readInt(),
                    source.readInt(),
                    source.readString() ?: "",
                    source.readInt(),
                    source.readString() ?: "",
                    ArrayList<EquityOtherItemEntity>().apply {
                        val size = source.readInt()
                        for (index in 0 until size) {
                            add(EquityOtherItemEntity.CREATOR.createFromParcel(source))
                        }
                    }, source.readInt()
                )

            override fun newArray(size: Int): Array<EquityServiceEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.type)
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeInt(this.pricing)
        dest.writeString(this.icon)
        dest.writeInt(this.itemList.size)
        this.itemList.forEach { it.writeToParcel(dest, flags) }
        // num is written last, after the list. Moving it would make the reader take list data as
        // num and shift every later value.
        dest.writeInt(this.num)
    }
}
