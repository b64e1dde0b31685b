/*
 * Describes a service with an id, a name, a list of C2ListEntity values that Gson reads from the
 * JSON key child, and a selection flag. writeToParcel writes the fields in order, with the list
 * written as a count followed by each element's own parcel data. createFromParcel reads them back
 * in exactly that sequence.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 服务
 *
 */
data class OldServiceEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("child")
    var c2List: ArrayList<C2ListEntity> = arrayListOf(),
    var isSelected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // Writing the size first lets createFromParcel know how many elements to read, and an
        // empty list writes 0.
        dest.writeInt(c2List.size)
        c2List.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OldServiceEntity> {
        override fun createFromParcel(parcel: Parcel): OldServiceEntity {
            val id = parcel.readInt()
            // name is a non-null String when it is written, so the !! holds for parcels made by
            // writeToParcel.
            val name = parcel.readString()!!
            val child: ArrayList<C2ListEntity> = arrayListOf()
            val count = parcel.readInt()
            repeat(count) {
                // Each element reads only its own fields, which leaves the parcel positioned at
                // the next element or at the flag.
                child.add(C2ListEntity.createFromParcel(parcel))
            }
            val choice = parcel.readInt() != 0
            return OldServiceEntity(id, name, child, choice)
        }

        override fun newArray(size: Int): Array<OldServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
