/*
 * Wraps the single trade_no string from JSON and carries it across a Parcel as one string.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreOrderRenewalEntity(
    @SerializedName("trade_no")
    var tradeNo: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tradeNo)
    }

    companion object CREATOR : Parcelable.Creator<PreOrderRenewalEntity> {
        override fun createFromParcel(parcel: Parcel): PreOrderRenewalEntity {
            // tradeNo is a non-null String, so writeToParcel never writes null; the !! would throw
            // only on a parcel written some other way.
            return PreOrderRenewalEntity(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PreOrderRenewalEntity?> {
            return arrayOfNulls(size)
        }
    }
}
