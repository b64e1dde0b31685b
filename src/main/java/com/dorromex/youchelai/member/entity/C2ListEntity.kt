/*
 * Holds a second-tier entry that Gson fills from JSON, with nested third-tier entries taken from
 * the "child" key. It also holds the local isSelected and level fields, and it copies the whole
 * tree into a Parcel and back. writeToParcel and createFromParcel must use the same field order.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class C2ListEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("child")
    var c3List: ArrayList<C3ListEntity> = arrayListOf(),
    var isSelected: Boolean = false,
    var level: Int = 0
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The count comes first so createFromParcel knows how many C3ListEntity records follow; an
        // empty list writes only 0.
        dest.writeInt(c3List.size)
        c3List.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<C2ListEntity> {
        override fun createFromParcel(parcel: Parcel): C2ListEntity {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val size = parcel.readInt()
            val list = ArrayList<C3ListEntity>(size)
            repeat(size) {
                list.add(C3ListEntity.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates arguments left to right, so isSelected is read before level, which
            // matches the order they were written.
            return C2ListEntity(id, name, list, parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<C2ListEntity?> {
            return arrayOfNulls(size)
        }
    }
}
