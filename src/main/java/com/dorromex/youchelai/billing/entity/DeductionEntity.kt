/*
 * Holds one deduction record of four integers and converts it to and from an Android Parcel. Gson
 * maps three of its fields from snake_case JSON keys. writeToParcel and CREATOR must keep the same
 * field order, because the Parcel stores the values by position only.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeductionEntity(
    @SerializedName("c3_id") var c3Id: Int = 0,
    var num: Int = 0,
    @SerializedName("product_num") var productNum: Int = 0,
    @SerializedName("card_service_id") var cardServiceId: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeductionEntity> = object : Parcelable.Creator<DeductionEntity> {

            // All four values are Ints, so reading them in a different order from writeToParcel
            // would not throw an error; it would quietly put values into the wrong fields.
            override fun createFromParcel(parcel: Parcel): DeductionEntity {
                return DeductionEntity(
                    c3Id = parcel.readInt(),
                    num = parcel.readInt(),
                    productNum = parcel.readInt(),
                    cardServiceId = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DeductionEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is c3Id, num, productNum, cardServiceId, and createFromParcel reads them
     * back in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c3Id)
        dest.writeInt(num)
        dest.writeInt(productNum)
        dest.writeInt(cardServiceId)
    }
}
