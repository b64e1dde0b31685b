/*
 * A leaf entry with an id, a name and a local selection flag, written to a Parcel as int, string,
 * int and rebuilt by reading in that same order.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class C4ListEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    var isSelected: Boolean = false
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<C4ListEntity> {
        override fun createFromParcel(parcel: Parcel): C4ListEntity {
            // Arguments evaluate left to right, so the reads follow id, name, isSelected as they
            // were written; a null name throws NullPointerException.
            return C4ListEntity(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<C4ListEntity?> {
            return arrayOfNulls(size)
        }
    }
}
