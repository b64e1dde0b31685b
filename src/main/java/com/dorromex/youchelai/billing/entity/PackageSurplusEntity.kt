/*
 * Holds num, surplus and useNum counts, with useNum taken from the JSON key use_num, and sends
 * them through a Parcel as three Ints.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageSurplusEntity(
    var num: Int = 0,
    var surplus: Int = 0,
    @SerializedName("use_num")
    var useNum: Int = 0
) : Parcelable {
    /**
     * Order must match writeToParcel exactly; a mismatch raises no error but swaps the counts.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(num)
        parcel.writeInt(surplus)
        parcel.writeInt(useNum)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PackageSurplusEntity> {
        override fun createFromParcel(parcel: Parcel) = PackageSurplusEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PackageSurplusEntity>(size)
    }
}
