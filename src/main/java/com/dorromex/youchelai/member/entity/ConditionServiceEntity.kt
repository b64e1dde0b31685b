/*
 * Groups a top-level id and name with a list of ConditionsC2ListEntity items, which Gson maps from
 * the "c1_id", "c1_name" and "c2_list" keys, and passes them through a Parcel. The list is written
 * as a size followed by each item's own writeToParcel output. Reading therefore depends on
 * ConditionsC2ListEntity.CREATOR consuming exactly what that method produced.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConditionServiceEntity(
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c1_name")
    var c1Name: String = "",
    @SerializedName("c2_list")
    var c2List: ArrayList<ConditionsC2ListEntity> = arrayListOf()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c1Id)
        dest.writeString(c1Name)
        dest.writeInt(c2List.size)
        c2List.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConditionServiceEntity> {
        override fun createFromParcel(parcel: Parcel): ConditionServiceEntity {
            val id = parcel.readInt()
            val c1Name = parcel.readString()!!
            val size = parcel.readInt()
            // Capacity is set from the stored count; a size of 0 gives an empty list and the loop
            // is skipped.
            val list = ArrayList<ConditionsC2ListEntity>(size)
            repeat(size) {
                list.add(ConditionsC2ListEntity.CREATOR.createFromParcel(parcel))
            }
            return ConditionServiceEntity(id, c1Name, list)
        }

        override fun newArray(size: Int): Array<ConditionServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
