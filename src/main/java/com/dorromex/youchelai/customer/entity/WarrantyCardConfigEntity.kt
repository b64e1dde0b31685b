/*
 * Carries the warranty card configuration, a state code plus a list of entries, parsed from JSON
 * by Gson and passed between components by Parcel. writeToParcel writes the state, then the list
 * size, then each entry inline; the Parcel constructor reads them back in that same order, so the
 * two must change together.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 质保卡配置 Entity
 */
data class WarrantyCardConfigEntity(
    @SerializedName("state")
    var state: Int = 0,
    @SerializedName("list")
    var list: ArrayList<WarrantyCardConfigListEntity> = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        arrayListOf<WarrantyCardConfigListEntity>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(WarrantyCardConfigListEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarrantyCardConfigEntity> {
        override fun createFromParcel(parcel: Parcel): WarrantyCardConfigEntity {
            return WarrantyCardConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<WarrantyCardConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
