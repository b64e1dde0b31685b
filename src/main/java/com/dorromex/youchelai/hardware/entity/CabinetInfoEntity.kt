/*
 * Describes one cabinet by serial, sort key, icon, name, status, total and left counts, and a
 * selection flag, and writes itself to a Parcel as eight values in constructor order.
 * CabinetGroupEntity embeds these records in its own parcel by calling writeToParcel and CREATOR
 * directly, so this layout is part of that format too.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import android.os.Parcelable

data class CabinetInfoEntity(
    var sn: String = "",
    var sort: Int = 0,
    var icon: String = "",
    var name: String = "",
    var status: Int = 0,
    var total: Int = 0,
    var left: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sn)
        writeInt(sort)
        writeString(icon)
        writeString(name)
        writeInt(status)
        writeInt(total)
        writeInt(left)
        // The flag is stored as 1 or 0 and read back as true for any nonzero value.
        writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CabinetInfoEntity> =
            object : Parcelable.Creator<CabinetInfoEntity> {
                override fun createFromParcel(parcel: Parcel): CabinetInfoEntity = with(parcel) {
                    return CabinetInfoEntity(
                        readString()!!,
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CabinetInfoEntity?> = arrayOfNulls(size)
            }
    }
}
