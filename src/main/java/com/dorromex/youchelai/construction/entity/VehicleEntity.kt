/*
 * Carries a vehicle's brand, series, model and plate values, all strings filled from JSON keys
 * through Gson, and copies them through an Android Parcel. Unlike TechnicianEntity, this is a
 * plain class, so no equals, hashCode or copy are generated. Two instances with the same values
 * compare as not equal.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VehicleEntity(
    @SerializedName("brand_id")
    var brandId: String = "",
    @SerializedName("brand_img")
    var brandImg: String = "",
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("series_name")
    var seriesName: String = "",
    @SerializedName("model_name")
    var modelName: String = "",
    @SerializedName("brand_name")
    var brandName: String = "",
    @SerializedName("series_id")
    var seriesId: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Seven strings go out in declaration order, brandId first and seriesId last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brandId)
        dest.writeString(brandImg)
        dest.writeString(plateNo)
        dest.writeString(seriesName)
        dest.writeString(modelName)
        dest.writeString(brandName)
        dest.writeString(seriesId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleEntity> =
            object : Parcelable.Creator<VehicleEntity> {
                override fun createFromParcel(parcel: Parcel): VehicleEntity {
                    // Each readString maps back by position, so this argument order must match
                    // writeToParcel exactly. Because every value is a string, swapping two lines
                    // would silently swap their values without any error.
                    return VehicleEntity(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<VehicleEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
