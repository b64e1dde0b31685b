/*
 * Holds a named group of cabinets with sort key, address, shop flag and coordinates, mapped from
 * JSON by Gson and carried between Android components as a Parcelable. The parcel stores values
 * without names, so writeToParcel and createFromParcel must visit fields in one order, and nested
 * cabinets reuse CabinetInfoEntity's parcel format.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CabinetGroupEntity(
    var id: Int = 0,
    var sort: Int = 0,
    var name: String = "",
    var address: String = "",
    @SerializedName("is_shop")
    var isShop: Int = 0,
    @SerializedName("lon")
    var longitude: Double = 0.0,
    @SerializedName("lat")
    var latitude: Double = 0.0,
    var cabinets: ArrayList<CabinetInfoEntity> = arrayListOf(),
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(sort)
        writeString(name)
        writeString(address)
        writeInt(isShop)
        writeDouble(longitude)
        writeDouble(latitude)
        // The count goes first so the reader knows how many records follow: two cabinets give 2,
        // then two 8-value cabinet records.
        writeInt(cabinets.size)
        cabinets.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CabinetGroupEntity> =
            object : Parcelable.Creator<CabinetGroupEntity> {
                override fun createFromParcel(parcel: Parcel): CabinetGroupEntity = with(parcel) {
                    // Arguments are evaluated left to right, so this positional order must match
                    // the write order, and a null string in a String slot makes the !! throw.
                    return CabinetGroupEntity(
                        readInt(),
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readDouble(),
                        readDouble(),
                        ArrayList<CabinetInfoEntity>().apply {
                            repeat(readInt()) {
                                add(CabinetInfoEntity.CREATOR.createFromParcel(parcel))
                            }
                        },
                        readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CabinetGroupEntity?> = arrayOfNulls(size)
            }
    }
}
