/*
 * Holds a category with Gson-mapped id and name, its child C3 entries and two UI-state fields, and
 * writes itself to and reads itself from an Android Parcel. writeToParcel emits the fields in a
 * fixed order, and CREATOR.createFromParcel must read them in that same order. Each child is
 * written inline by its own writeToParcel, after a count that tells the reader how many to
 * rebuild.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class InvestmentC2ServiceEntity(@SerializedName("c2_id")
                                     var id: Int = 0,
                                     @SerializedName("c2_name")
                                     var name: String = "",
                                     var list: ArrayList<InvestmentC3ServiceEntity> = arrayListOf(),
                                     var isSelected: Boolean = false,
                                     var isFirstPosition: Int = 0) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The count lets the reader size the list and know where the children end; an empty list
        // writes 0 and no child data follows.
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
        // The Boolean is stored as an int, 1 or 0; createFromParcel maps any non-zero value back
        // to true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(isFirstPosition)
    }

    companion object CREATOR : Parcelable.Creator<InvestmentC2ServiceEntity> {
        override fun createFromParcel(parcel: Parcel): InvestmentC2ServiceEntity {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val listSize = parcel.readInt()
            val list = ArrayList<InvestmentC3ServiceEntity>(listSize)
            for (i in 0 until listSize) {
                list.add(InvestmentC3ServiceEntity.CREATOR.createFromParcel(parcel))
            }
            val isSelected = parcel.readInt() != 0
            val firstPosition = parcel.readInt()
            return InvestmentC2ServiceEntity(id, name, list, isSelected, firstPosition)
        }

        override fun newArray(size: Int): Array<InvestmentC2ServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
