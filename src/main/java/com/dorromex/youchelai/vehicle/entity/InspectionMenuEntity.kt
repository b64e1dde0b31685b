/*
 * Groups the inspection entries for one vehicle with its plate number, mileage, brand id and style
 * id, matched to JSON keys by Gson, and parcels them as one object. Nested InspectionInfo items
 * are written inline through their own writeToParcel and read back through InspectionInfo.CREATOR.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InspectionMenuEntity(
    @SerializedName("inspection_info")
    var inspectionInfo: ArrayList<InspectionInfo> = arrayListOf(),
    @SerializedName("plate_no")
    var plateNo: String = "",
    var mile: Int = 0,
    @SerializedName("brand_id")
    var brandId: String = "",
    @SerializedName("style_id")
    var styleId: String = ""
) : Parcelable {
    // The inspection list is written first, so it is read before the other fields
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<InspectionInfo>(size).apply {
                // A count of zero leaves an empty list; the count also sets the ArrayList's
                // initial capacity.
                repeat(size) {
                    add(InspectionInfo.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(inspectionInfo.size)
        for (info in inspectionInfo) {
            info.writeToParcel(parcel, flags)
        }
        // The four scalar fields follow the list, and the parcel constructor reads plateNo, mile,
        // brandId and styleId in this order; changing the order on either side shifts every later
        // read.
        parcel.writeString(plateNo)
        parcel.writeInt(mile)
        parcel.writeString(brandId)
        parcel.writeString(styleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InspectionMenuEntity> {

            override fun createFromParcel(parcel: Parcel): InspectionMenuEntity {
                return InspectionMenuEntity(parcel)
            }

            override fun newArray(size: Int): Array<InspectionMenuEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
