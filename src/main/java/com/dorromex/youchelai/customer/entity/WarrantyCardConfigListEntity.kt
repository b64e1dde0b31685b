/*
 * Describes one warranty card configuration entry, a name, a description and its service items,
 * parcelled in the same nested style as the outer configuration. The layout is positional, so
 * writeToParcel and the Parcel constructor must keep the order name, desc, service count, then
 * each service.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 质保卡配置 ListEntity
 */
data class WarrantyCardConfigListEntity(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("desc")
    var desc: String = "",
    @SerializedName("service")
    var service: ArrayList<WarrantyCardServiceEntity> = arrayListOf()
) : Parcelable {
    /**
     * A null name or desc in the parcel fails here through !! instead of later on use.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<WarrantyCardServiceEntity>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(WarrantyCardServiceEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
        // The count comes first because each service is written inline with no framing of its own,
        // so the reader needs it to know how many records follow.
        parcel.writeInt(service.size)
        service.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarrantyCardConfigListEntity> {
        override fun createFromParcel(parcel: Parcel): WarrantyCardConfigListEntity {
            return WarrantyCardConfigListEntity(parcel)
        }

        override fun newArray(size: Int): Array<WarrantyCardConfigListEntity?> {
            return arrayOfNulls(size)
        }
    }
}
