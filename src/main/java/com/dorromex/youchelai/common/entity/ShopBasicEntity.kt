/*
 * Holds a shop's basic fields and makes them Parcelable so an instance can be passed between
 * Android components. writeToParcel and the CREATOR's createFromParcel must handle the eight
 * fields in the same order. An id of -1 marks a synthetic "all shops" entry, which createAll
 * builds and isAll detects.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopBasicEntity(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    var address: String = "",
    var investment: Int = 0,
    var logo: String = "",
    var merchantId: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(address)
        parcel.writeInt(investment)
        parcel.writeString(logo)
        parcel.writeInt(merchantId)
        // The Boolean is stored as an int, 1 or 0; createFromParcel turns any nonzero value back
        // into true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This depends only on the -1 sentinel id, so the name and other fields are ignored.
     */
    fun isAll() = id == -1

    companion object CREATOR : Parcelable.Creator<ShopBasicEntity> {
        override fun createFromParcel(parcel: Parcel): ShopBasicEntity {
            // Reads happen in the write order; each readString()!! throws if the parcel holds a
            // null string there.
            return ShopBasicEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShopBasicEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The fields it leaves unset keep their defaults, for example merchantId 0.
     */
    fun createAll() = ShopBasicEntity(id = -1, name = "全部")
}
