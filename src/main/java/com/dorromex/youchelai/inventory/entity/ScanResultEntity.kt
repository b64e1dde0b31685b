/*
 * Holds one product record: id, name, icon, buying, minimum and maximum prices, inventory counts
 * and further counters. Gson fills it from JSON, and it is passed between components as a Parcel.
 * writeToParcel writes eleven fields and the creator reads the same eleven back in the same order,
 * so adding or moving a field needs matching edits in both. resultBar and modifyPrice are not
 * written, so copies rebuilt from a Parcel have them reset to an empty string and zero.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScanResultEntity(
    var id: Int = 0,
    var commodity: String = "",
    var icon: String = "",
    @SerializedName("buying_price")
    var buyPrice: Int = 0,
    @SerializedName("mini_price")
    var minPrice: Int = 0,
    @SerializedName("max_price")
    var maxPrice: Int = 0,
    @SerializedName("practical_inventory")
    var practicalInventory: Int = 0,
    var num: Int = 0,
    var check: Int = 0,
    @SerializedName("return")
    var out: Int = 0,
    var resultBar: String = "",
    var modifyPrice: Int = 0,
    @SerializedName("available_inventory")
    var availableNum: Int = 0,
) : Parcelable {
    class ScanResultEntityCreator : Parcelable.Creator<ScanResultEntity> {
        override fun createFromParcel(parcel: Parcel): ScanResultEntity {
            val id = parcel.readInt()
            val commodity = parcel.readString()
            val icon = parcel.readString()
            val buyPrice = parcel.readInt()
            val minPrice = parcel.readInt()
            val maxPrice = parcel.readInt()
            val practicalInventory = parcel.readInt()
            val num = parcel.readInt()
            val check = parcel.readInt()
            // out is the property Gson fills from the JSON key return, which is a Kotlin keyword.
            val out = parcel.readInt()
            val availableNum = parcel.readInt()
            // commodity and icon are non-null Strings when written, so the non-null assertions
            // below hold for a Parcel produced by writeToParcel.
            return ScanResultEntity(
                id,
                commodity!!,
                icon!!,
                buyPrice,
                minPrice,
                maxPrice,
                practicalInventory,
                num,
                check,
                out,
                "",
                0,
                availableNum)
        }

        override fun newArray(size: Int): Array<ScanResultEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(commodity)
        dest.writeString(icon)
        dest.writeInt(buyPrice)
        dest.writeInt(minPrice)
        dest.writeInt(maxPrice)
        dest.writeInt(practicalInventory)
        dest.writeInt(num)
        dest.writeInt(check)
        dest.writeInt(out)
        dest.writeInt(availableNum)
    }

    companion object CREATOR : Parcelable.Creator<ScanResultEntity> by ScanResultEntityCreator()
}
