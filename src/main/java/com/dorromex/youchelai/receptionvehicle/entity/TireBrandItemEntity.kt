/*
 * Represents a tire brand from JSON that also serves as a multi-type list item. Items with a
 * nonempty initialName are typed as initial headers and all others as brand rows. Only the five
 * constructor fields pass through a Parcel.
 */
package com.dorromex.youchelai.receptionvehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

class TireBrandItemEntity(
    @SerializedName("c3_id")
    var id: Int = 0,
    @SerializedName("brand_name")
    var brandName: String = "",
    @SerializedName("brand_id")
    var brandId: Int = 0,
    @SerializedName("brand_icon")
    var brandIcon: String = "",
    @SerializedName("brand_initial")
    var brandInitial: String = ""
) : MultiItemEntity, Parcelable {
    companion object CREATOR : Parcelable.Creator<TireBrandItemEntity> {
        const val ITEM_TYPE_BRAND = 1
        const val ITEM_TYPE_INITIAL = 2

        override fun createFromParcel(parcel: Parcel): TireBrandItemEntity {
            return TireBrandItemEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TireBrandItemEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Picks the view type from initialName alone; brandInitial plays no part in it. For example,
     * an empty initialName gives ITEM_TYPE_BRAND.
     */
    override fun getItemType(): Int {
        return if (initialName.isEmpty()) {
            ITEM_TYPE_BRAND
        } else {
            ITEM_TYPE_INITIAL
        }
    }

    /**
     * Not written to the Parcel, so the selection is lost after a Parcel round trip.
     */
    var isSelect = false

    /**
     * Not written to the Parcel. Its empty default makes every new or unparcelled item a brand
     * row.
     */
    var initialName = ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(brandName)
        dest.writeInt(brandId)
        dest.writeString(brandIcon)
        dest.writeString(brandInitial)

    }

    override fun describeContents(): Int = 0
}
