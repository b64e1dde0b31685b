/*
 * Holds a sub-category with Gson-mapped id and name, its ServiceProjectEntity items and its c2 and
 * c1 entries, and writes itself to and reads itself from an Android Parcel. The layout is id,
 * name, item count, the items, then the whole c2 and c1 objects, and createFromParcel must read
 * them in that exact order. The c2 and c1 entries are written by value, so reading builds new
 * instances of them rather than restoring shared references.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import java.util.ArrayList

data class InvestmentC3ServiceEntity(@SerializedName("c3_id")
                                     var id: Int = 0,
                                     @SerializedName("c3_name")
                                     var name: String = "",
                                     var list: ArrayList<ServiceProjectEntity> = arrayListOf(),
                                     var c2: InvestmentC2ServiceEntity = InvestmentC2ServiceEntity(),
                                     var c1: InvestmentC1ServiceEntity = InvestmentC1ServiceEntity()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
        // c2 writes its own list of C3 entries, each of which writes its own c2 and c1, so the
        // data written here grows with every level of nesting.
        c2.writeToParcel(dest, flags)
        c1.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<InvestmentC3ServiceEntity> {
        override fun createFromParcel(parcel: Parcel): InvestmentC3ServiceEntity {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val listSize = parcel.readInt()
            val list = ArrayList<ServiceProjectEntity>(listSize)
            for (i in 0 until listSize) {
                // parcelableCreator looks up the Parcelable.Creator of ServiceProjectEntity, so
                // each item is read using that class's own layout.
                list.add(parcelableCreator<ServiceProjectEntity>().createFromParcel(parcel))
            }
            val c2 = InvestmentC2ServiceEntity.CREATOR.createFromParcel(parcel)
            val c1 = InvestmentC1ServiceEntity.CREATOR.createFromParcel(parcel)
            return InvestmentC3ServiceEntity(id, name, list, c2, c1)
        }

        override fun newArray(size: Int): Array<InvestmentC3ServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
