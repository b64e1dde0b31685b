/*
 * Represents a first-level service with an id, a name, a list of second-level entries and a list
 * of third-level entries, parcelled by nesting each child's own parcel format. Each list is
 * written as its size followed by its elements, and CREATOR rebuilds them in the same order.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InvestmentC1ServiceEntity(
    @SerializedName("c1_id")
    var id: Int = 0,
    @SerializedName("c1_name")
    var name: String = "",
    var list: ArrayList<InvestmentC2ServiceEntity> = arrayListOf(),
    var c3List: ArrayList<InvestmentC3ServiceEntity> = arrayListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvestmentC1ServiceEntity> {
            override fun createFromParcel(source: Parcel): InvestmentC1ServiceEntity {
                val id = source.readInt()
                val name = source.readString()!!

                // The size prefix tells the loop how many C2 entries to read; each child's CREATOR
                // consumes what its writeToParcel wrote, which leaves the parcel at the c3List
                // size.
                val size = source.readInt()
                val list = arrayListOf<InvestmentC2ServiceEntity>()
                for (i in 0 until size) {
                    list.add(InvestmentC2ServiceEntity.CREATOR.createFromParcel(source))
                }

                val c3List = arrayListOf<InvestmentC3ServiceEntity>()
                val size1 = source.readInt()
                for (i in 0 until size1) {
                    c3List.add(InvestmentC3ServiceEntity.CREATOR.createFromParcel(source))
                }

                return InvestmentC1ServiceEntity(id, name, list, c3List)
            }

            override fun newArray(size: Int): Array<InvestmentC1ServiceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // An empty list writes size 0, so the reader's loop runs zero times and gives back an
        // empty list.
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(c3List.size)
        c3List.forEach { it.writeToParcel(dest, flags) }
    }

}
