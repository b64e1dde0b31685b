/*
 * Represents a third-tier entry with a price, a goods flag, an icon and nested fourth-tier
 * children taken from the "child" key, and serializes it for Parcel transfer. Fields are written
 * in a fixed sequence, with the child list stored as a count followed by each C4ListEntity, and
 * createFromParcel reads them back in exactly that sequence.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class C3ListEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("pricing")
    var pricing: Int = 0,
    @SerializedName("is_contain_goods")
    var isContainGoods: Int = 0,
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("child")
    var c4List: ArrayList<C4ListEntity> = arrayListOf(),
    var isSelected: Boolean = false
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(pricing)
        dest.writeInt(isContainGoods)
        dest.writeString(icon)
        // The size prefix lets the reader loop over exactly that many child records before it
        // reads isSelected.
        dest.writeInt(c4List.size)
        c4List.forEach {
            it.writeToParcel(dest, flags)
        }
        // The boolean is stored as an int, 1 for true and 0 for false; any nonzero value reads
        // back as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<C3ListEntity> {
        override fun createFromParcel(parcel: Parcel): C3ListEntity {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val pricing = parcel.readInt()
            val isContainGoods = parcel.readInt()
            // Throws NullPointerException if the parcel holds a null string at this position.
            val icon = parcel.readString()!!
            val size = parcel.readInt()
            val list = ArrayList<C4ListEntity>(size)
            repeat(size) {
                list.add(C4ListEntity.CREATOR.createFromParcel(parcel))
            }
            return C3ListEntity(
                id, name, pricing, isContainGoods, icon,
                list, parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<C3ListEntity?> {
            return arrayOfNulls(size)
        }
    }
}
