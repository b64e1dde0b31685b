/*
 * Holds the same four integer fields as DeductionEntity, with the same Parcel layout, but has no
 * @SerializedName keys. CREATOR rebuilds it by reading the ints back in the order writeToParcel
 * wrote them.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable

data class DeductionH5Entity(
    var c3Id: Int = 0,
    var num: Int = 0,
    var productNum: Int = 0,
    var cardServiceId: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeductionH5Entity> = object : Parcelable.Creator<DeductionH5Entity> {

            // These positional reads match writeToParcel in order. If one side changes without the
            // other, values shift into the wrong fields with no error.
            override fun createFromParcel(parcel: Parcel): DeductionH5Entity {
                return DeductionH5Entity(
                    c3Id = parcel.readInt(),
                    num = parcel.readInt(),
                    productNum = parcel.readInt(),
                    cardServiceId = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DeductionH5Entity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Four ints are written in constructor order, so the parcelled form is always sixteen bytes of
     * payload.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c3Id)
        dest.writeInt(num)
        dest.writeInt(productNum)
        dest.writeInt(cardServiceId)
    }
}
