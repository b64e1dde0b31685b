/*
 * Holds one item row with its name, pricing, man-hour and ratio fields as integers, filled from
 * JSON through Gson's SerializedName keys and passed between Android components as a Parcelable.
 * The parcel carries values with no keys, so writeToParcel and
 * C3ListEntityCreator.createFromParcel must handle the fields in the same order. CREATOR exposes
 * the creator under the name the Parcelable contract looks up. isModify takes part in equals and
 * hashCode but is kept only in memory.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class C3ListEntity(
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    var pricing: Int = 0,
    @SerializedName("man_hour")
    var manHour: Int = 0,
    @SerializedName("man_hour_cost")
    var manHourCost: Int = 0,
    @SerializedName("man_hour_total_cost")
    var manHourTotalCost: Int = 0,
    @SerializedName("is_contains_goods")
    var isContainsGoods: Int = 0,
    var state: Int = 0,
    @SerializedName("is_inventory")
    var isInventory: Int = 0,
    @SerializedName("increase_ratio")
    var increaseRatio: Int = 0,
    var modifyRatio: Int = 0,
    // Not written to the parcel; restored as false
    var isModify: Boolean = false
) : Parcelable {

    override fun describeContents(): Int =0

    /**
     * Compares all twelve constructor fields, including isModify, so a copy that went through a
     * parcel while isModify was true does not equal its source.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is C3ListEntity) return false

        if (c3Id != other.c3Id) return false
        if (c3Name != other.c3Name) return false
        if (pricing != other.pricing) return false
        if (manHour != other.manHour) return false
        if (manHourCost != other.manHourCost) return false
        if (manHourTotalCost != other.manHourTotalCost) return false
        if (isContainsGoods != other.isContainsGoods) return false
        if (state != other.state) return false
        if (isInventory != other.isInventory) return false
        if (increaseRatio != other.increaseRatio) return false
        if (modifyRatio != other.modifyRatio) return false
        if (isModify != other.isModify) return false

        return true
    }

    /**
     * Folds the same twelve fields as equals with the usual multiply-by-31 step, so equal objects
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = c3Id.hashCode()
        result = 31 * result + c3Name.hashCode()
        result = 31 * result + pricing.hashCode()
        result = 31 * result + manHour.hashCode()
        result = 31 * result + manHourCost.hashCode()
        result = 31 * result + manHourTotalCost.hashCode()
        result = 31 * result + isContainsGoods.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + isInventory.hashCode()
        result = 31 * result + increaseRatio.hashCode()
        result = 31 * result + modifyRatio.hashCode()
        result = 31 * result + isModify.hashCode()
        return result
    }

    /**
     * Writes c3Id, then c3Name, then nine ints from pricing to modifyRatio: eleven values in
     * constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(c3Id)
            writeString(c3Name)
            writeInt(pricing)
            writeInt(manHour)
            writeInt(manHourCost)
            writeInt(manHourTotalCost)
            writeInt(isContainsGoods)
            writeInt(state)
            writeInt(isInventory)
            writeInt(increaseRatio)
            writeInt(modifyRatio)
        }
    }

    class C3ListEntityCreator : Parcelable.Creator<C3ListEntity> {
        override fun createFromParcel(source: Parcel): C3ListEntity {
            // Reads by position into the constructor: the int, the string, then nine ints,
            // matching writeToParcel, while isModify keeps its default. readString is asserted
            // non-null because writeToParcel always writes the non-null c3Name.
            return C3ListEntity(
                source.readInt(),
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
                ,source.readInt()
            )
        }

        override fun newArray(size: Int): Array<C3ListEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<C3ListEntity> = C3ListEntityCreator()
    }
}
