/*
 * Describes one quotation rule group: its id, name, sort, icon, state, increase ratio and nested
 * C2ListEntity list, filled from JSON by Gson and passed between components as a Parcel.
 * writeToParcel writes the six scalar fields, then a count, then each child in place. The creator
 * reads them back in the same order. isModify is not part of the Parcel, so a copy read back
 * always has it false.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuotationRulesEntity(
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c1_name")
    var C1Name: String = "",
    var sort: Int = 0,
    var icon: String = "",
    var state: Int = 0,
    @SerializedName("increase_ratio")
    var increaseRatio: Int = 0, // 加成率
    @SerializedName("c2_list")
    var c2List: ArrayList<C2ListEntity> = arrayListOf(),
    var isModify: Boolean = false,
): Parcelable {
    class QuotationRulesEntityCreator: Parcelable.Creator<QuotationRulesEntity> {
        override fun createFromParcel(parcel: Parcel): QuotationRulesEntity {
            val c1Id = parcel.readInt()
            val c1Name = parcel.readString()
            val sort = parcel.readInt()
            val icon = parcel.readString()
            val state = parcel.readInt()
            val increaseRatio = parcel.readInt()
            val c2List = arrayListOf<C2ListEntity>()
            val c2ListSize = parcel.readInt()
            repeat(c2ListSize) {
                // Each child is read with C2ListEntity's own creator rather than readParcelable.
                // This matches writeToParcel, which calls each child's writeToParcel directly, so
                // no class name precedes the child's fields.
                c2List.add(C2ListEntity.CREATOR.createFromParcel(parcel))
            }
            return QuotationRulesEntity(c1Id, c1Name!!, sort, icon!!, state, increaseRatio, c2List)
        }

        override fun newArray(size: Int): Array<QuotationRulesEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c1Id)
        dest.writeString(C1Name)
        dest.writeInt(sort)
        dest.writeString(icon)
        dest.writeInt(state)
        dest.writeInt(increaseRatio)

        val c2ListSize = c2List.size
        dest.writeInt(c2ListSize)
        repeat(c2ListSize) {
            val ood = c2List[it]
            ood.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuotationRulesEntity> by QuotationRulesEntityCreator()
}
