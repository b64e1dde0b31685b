/*
 * Carries an id, a write-off method and a list of RecommendEntity items through parcels, writing
 * the list as a size followed by each item.
 */
package com.dorromex.youchelai.order.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.vehicle.entity.RecommendEntity
import com.google.gson.annotations.SerializedName

/**
 * 说明：第三方核销码详情
 *
 */
data class ThirdPartyDetailsEntity(var id: Int = 0,
                                   @SerializedName("write_off_method")
                                   var writeOffMethod: String = "",
                                   var list: ArrayList<RecommendEntity> = ArrayList()) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThirdPartyDetailsEntity> {
            override fun createFromParcel(parcel: Parcel): ThirdPartyDetailsEntity {
                val id = parcel.readInt()
                val writeOffMethod = parcel.readString()!!
                // With two items, the parcel holds the id, the string, 2, and then two
                // parcelables.
                val listSize = parcel.readInt()
                val list = ArrayList<RecommendEntity>(listSize)
                repeat(listSize) {
                    // Uses this class's class loader for each RecommendEntity, and the !! throws
                    // if an item reads back null.
                    list.add(parcel.readParcelable(ThirdPartyDetailsEntity::class.java.classLoader)!!)
                }
                return ThirdPartyDetailsEntity(id, writeOffMethod, list)
            }

            override fun newArray(size: Int) = arrayOfNulls<ThirdPartyDetailsEntity>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(writeOffMethod)
        // The size goes before the items so createFromParcel knows how many to read; an empty list
        // writes 0 and nothing after it.
        parcel.writeInt(list.size)
        list.forEach {
            parcel.writeParcelable(it, flags)
        }
    }
}
