/*
 * Holds one group record that Gson fills from JSON, mapping rfm_value onto rfmValue, and that
 * Android can pass through a Parcel.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RFMGroupEntity(
    var rfm: Int = 0,
    @SerializedName("rfm_value")
    var rfmValue: String = "",
    var num: Int = 0
) : Parcelable {
    /**
     * Reads rfm, rfmValue and num in the order writeToParcel writes them; the !! throws if the
     * string read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rfm)
        parcel.writeString(rfmValue)
        parcel.writeInt(num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RFMGroupEntity> {
        override fun createFromParcel(parcel: Parcel): RFMGroupEntity {
            return RFMGroupEntity(parcel)
        }

        override fun newArray(size: Int): Array<RFMGroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
