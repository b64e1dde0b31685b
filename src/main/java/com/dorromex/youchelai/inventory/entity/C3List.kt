/*
 * Pairs a third-level category id with a ratio mapped from c3_id and c3_ratio. It is parcelled as
 * two ints, in the same order both ways.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class C3List(
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("c3_ratio")
    var c3Ratio: Int = -1,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(c3Id)
        parcel.writeInt(c3Ratio)
    }

    companion object CREATOR : Parcelable.Creator<C3List> {
        override fun createFromParcel(parcel: Parcel): C3List {
            // Reads c3Id first, then c3Ratio. Swapping either side would silently exchange the two
            // values.
            return C3List(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<C3List?> {
            return arrayOfNulls(size)
        }
    }

}
