/*
 * Holds a second-level category: its parent c1 id, its own id and name, and its third-level
 * entries. Gson fills it from snake_case JSON keys, and Android Parcel carries it between
 * components. writeToParcel and CREATOR must use the same field order.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class C2ListEntity(
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    @SerializedName("c2_name")
    var c2Name: String = "",
    @SerializedName("c3_list")
    var c3List: ArrayList<C3ListEntity> = arrayListOf(),
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(c1Id)
        parcel.writeInt(c2Id)
        parcel.writeString(c2Name)
        // The child count goes before the children so createFromParcel knows how many entries to
        // read back. For example, two entries write 2, then two child records.
        parcel.writeInt(c3List.size)
        c3List.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    // Computed once at construction; not updated when c3List is replaced later
    val isC3ListNotEmpty = c3List.isNotEmpty()

    companion object CREATOR : Parcelable.Creator<C2ListEntity> {
        override fun createFromParcel(parcel: Parcel): C2ListEntity {
            return C2ListEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                arrayListOf<C3ListEntity>().apply {
                    // Reads the count written earlier, then rebuilds each child with
                    // C3ListEntity's creator in the original order.
                    repeat(parcel.readInt()) {
                        add(C3ListEntity.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<C2ListEntity?> {
            return arrayOfNulls(size)
        }
    }

}
