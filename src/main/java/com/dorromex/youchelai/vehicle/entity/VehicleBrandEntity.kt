/*
 * Holds one car brand entry for a multi-type list, where the same type also serves as an
 * initial-letter section header, and passes it between Android components as a Parcelable.
 * getItemType picks the row kind from initialName. The Creator rebuilds an instance by reading
 * back the four strings in the exact order writeToParcel wrote them.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

open class VehicleBrandEntity(
    @SerializedName("brand_id") var brandId: String = "",
    @SerializedName("brand_name") var brandName: String = "",
    @SerializedName("brand_name_prex") var brandNamePrefix: String = "",
    var logo: String = ""
) : MultiItemEntity, Parcelable {
    companion object {
        const val ITEM_TYPE_BRAND = 1
        const val ITEM_TYPE_INITIAL = 2

        @JvmField
        val CREATOR: Parcelable.Creator<VehicleBrandEntity> = Creator()
    }

    /**
     * isAdd, isSelect and initialName are not written to the parcel, so a rebuilt copy has them
     * false, false and empty, and therefore reports ITEM_TYPE_BRAND.
     */
    var isAdd: Boolean = false
    var isSelect: Boolean = false
    var initialName: String = ""

    // Entries with an initial letter are section headers, the rest are brands.
    override fun getItemType(): Int = if (initialName.isEmpty()) {
            ITEM_TYPE_BRAND
        } else {
            ITEM_TYPE_INITIAL
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brandId)
        dest.writeString(brandName)
        dest.writeString(brandNamePrefix)
        dest.writeString(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VehicleBrandEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleBrandEntity {
            return VehicleBrandEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VehicleBrandEntity?> {
            return arrayOfNulls(size)
        }
    }

}
