/*
 * Groups a list of C4List items under a label and name, parsed by Gson and passed as a Parcelable.
 * The nested list is flattened into the same Parcel as a count followed by each C4List written in
 * place. C4List's own read and write order must therefore stay in step with this class.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class C3List(
    @SerializedName("c3_label")
    var c3Label: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("c4_list")
    var c4List: ArrayList<C4List> = arrayListOf(),
    var isAllComplete: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<C3List> {
            override fun createFromParcel(parcel: Parcel): C3List {
                return C3List(parcel)
            }

            override fun newArray(size: Int): Array<C3List?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        ArrayList<C4List>().apply {
            // Reads the count written by writeToParcel and calls the C4List creator that many
            // times; a count of 0 yields an empty list.
            repeat(parcel.readInt()) {
                add(C4List.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(c3Label)
        parcel.writeString(c3Name)
        parcel.writeInt(c4List.size)
        c4List.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The flag is stored as the int 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isAllComplete) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
