/*
 * Holds a station's name, numeric id and selection flag so it can be passed between Android
 * components as a Parcelable.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class StationEntity(
    var name: String = "",
    var id: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them: the name, the id, then the
     * flag, where any non-zero int means selected. A null name fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(id)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StationEntity> {
        override fun createFromParcel(parcel: Parcel): StationEntity {
            return StationEntity(parcel)
        }

        override fun newArray(size: Int): Array<StationEntity?> {
            return arrayOfNulls(size)
        }
    }
}
