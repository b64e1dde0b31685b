/*
 * Groups a pop-up's id and state with its list of AdvertiseEntity items and carries them through a
 * Parcel as a count followed by each item inline.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdvertisePopEntity(
    var id: Int = -1,
    @SerializedName("advertise_pop_status")
    var state: Int = 0,
    var list: ArrayList<AdvertiseEntity> = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        arrayListOf<AdvertiseEntity>().apply {
            // The range bound calls readInt once, so the loop runs exactly the written count; a
            // count of 0 leaves the list empty.
            for (index in 0 until parcel.readInt()) {
                add(AdvertiseEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * The order id, state, size, then items must match the constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(state)
        list.apply {
            parcel.writeInt(size)
            forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdvertisePopEntity> {
        override fun createFromParcel(parcel: Parcel): AdvertisePopEntity {
            return AdvertisePopEntity(parcel)
        }

        override fun newArray(size: Int): Array<AdvertisePopEntity?> {
            return arrayOfNulls(size)
        }
    }
}
