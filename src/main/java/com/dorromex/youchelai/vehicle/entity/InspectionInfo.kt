/*
 * Carries an integer label, a name and a list of C3List items, matched to JSON keys by Gson and
 * passed between components as a Parcel. The list goes out as a count followed by each item, and
 * the parcel constructor rebuilds it in that order.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InspectionInfo(
    @SerializedName("c2_label")
    val c2Label: Int,
    @SerializedName("c2_name")
    val c2Name: String,
    @SerializedName("c3_list")
    var c3List: ArrayList<C3List>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        arrayListOf()
    ) {
        // The primary constructor gives an empty list, and it is filled here; the count is read
        // after the label and name, which matches writeToParcel.
        val size = parcel.readInt()
        repeat(size) {
            c3List.add(C3List.CREATOR.createFromParcel(parcel))
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(c2Label)
        parcel.writeString(c2Name)
        parcel.writeInt(c3List.size)
        for (list in c3List) {
            list.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InspectionInfo> {

            override fun createFromParcel(parcel: Parcel): InspectionInfo {
                return InspectionInfo(parcel)
            }

            override fun newArray(size: Int): Array<InspectionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
