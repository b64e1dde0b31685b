/*
 * Holds one first-level category (its level, c1Id, c1Name and second-level entries), filled by
 * Gson from the snake_case keys and passed between components as a Parcelable. writeToParcel and
 * ServiceTypeCreator must handle the same fields in the same order: level, c1Id, c1Name, the list
 * size, then each entry.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceType(
    //条件
    @SerializedName("level")
    var level: Int = 0,
    //一级id
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    //一级名称
    @SerializedName("c1_name")
    var c1Name: String = "",
    //二级分类
    @SerializedName("c2_list")
    var c2List: ArrayList<ConditionsC2ListEntity> = arrayListOf(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(level)
        dest.writeInt(c1Id)
        dest.writeString(c1Name)
        // The size is written before the entries so the creator knows how many nested items to
        // read back; for example, a two-entry list writes 2 and then both items.
        dest.writeInt(c2List.size)
        for (item in c2List) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceType> = ServiceTypeCreator()
    }

    class ServiceTypeCreator : Parcelable.Creator<ServiceType> {
        override fun createFromParcel(parcel: Parcel): ServiceType {
            val level = parcel.readInt()
            val c1Id = parcel.readInt()
            val c1Name = parcel.readString()!!
            val size = parcel.readInt()
            // The list is pre-sized to the count just read, and each entry is rebuilt in the order
            // it was written.
            val c2List = ArrayList<ConditionsC2ListEntity>(size)
            for (i in 0 until size) {
                val item = ConditionsC2ListEntity.CREATOR.createFromParcel(parcel)
                c2List.add(item)
            }

            return ServiceType(level, c1Id, c1Name, c2List)
        }

        override fun newArray(size: Int): Array<ServiceType?> {
            return arrayOfNulls(size)
        }

    }
}
