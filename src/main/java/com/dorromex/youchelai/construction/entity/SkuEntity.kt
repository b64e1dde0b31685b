/*
 * Holds one SKU's id, name, original and discount prices, factor and item ids, and spec number and
 * name. Gson maps the JSON keys, and ServiceEntity uses its Parcelable code to write its SKUs
 * inline. writeToParcel writes the eight constructor fields in declaration order, and the creator
 * reads them in that same order. Because isSelected lives in the class body, a SKU always comes
 * out of a parcel with it false.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SkuEntity(
    var id: Int = 0,
    var name: String = "",
    @SerializedName("original_price")
    var originalPrice: Int = 0,
    @SerializedName("discount_price")
    var discountPrice: Int = 0,
    @SerializedName("factor_id")
    var factorId: Int = 0,
    @SerializedName("item_id")
    var itemId: Int = 0,
    @SerializedName("spec_number")
    var specNumber: String = "",
    @SerializedName("spec_name")
    var specName: String = "",
) : Parcelable {
    class SkuEntityCreator : Parcelable.Creator<SkuEntity> {
        override fun createFromParcel(source: Parcel): SkuEntity {
            return SkuEntity(
                source.readInt(),
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SkuEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no length or marker, so a reader must already be at the start of a SKU record, as
     * ServiceEntity's counted loop is.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(originalPrice)
        dest.writeInt(discountPrice)
        dest.writeInt(factorId)
        dest.writeInt(itemId)
        dest.writeString(specNumber)
        dest.writeString(specName)
    }

    // Not part of equals/hashCode/toString and not written to the parcel
    var isSelected = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkuEntity> = SkuEntityCreator()
    }
}
