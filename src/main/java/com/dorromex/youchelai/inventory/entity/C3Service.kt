/*
 * Carries an id, a name and a selection flag, and moves them across Android component boundaries
 * as a Parcelable whose writer and creator use the same field order.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

data class C3Service(
    var id: Int = 0,
    var name: String = "",
    var isSelected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is C3Service) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            writeString(name)
            // The flag is stored as the int 1 or 0, and the creator reads back true for any
            // nonzero int.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    class C3ServiceCreator : Parcelable.Creator<C3Service> {
        /**
         * Reads id, name and flag in the order writeToParcel wrote them, since a different order
         * would shift every later value.
         */
        override fun createFromParcel(source: Parcel): C3Service {
            return C3Service(
                source.readInt(),
                source.readString()!!,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<C3Service?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<C3Service> = C3ServiceCreator()
    }

}
