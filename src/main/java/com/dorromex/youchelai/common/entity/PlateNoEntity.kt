/*
 * Keeps a plate number as two strings, sf and hphm. The new function builds them from one string,
 * value joins them back together, and both are parcelled in a fixed order.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

class PlateNoEntity(var sf: String = "", var hphm: String = "") : Parcelable {
    val value: String
        get() = "$sf$hphm"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlateNoEntity> = PlateNoCreator()

        // Splits a plate number into its first character and the remainder
        fun new(value: String): PlateNoEntity {
            val plateNo = PlateNoEntity()
            // Empty input leaves both parts empty. Otherwise "A12345" gives sf "A" and hphm
            // "12345", so value returns the input again.
            if (value.isNotEmpty()) {
                plateNo.sf = value.first().toString()
                plateNo.hphm = value.substring(1)
            }
            return plateNo
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sf)
        dest.writeString(hphm)
    }

    class PlateNoCreator : Parcelable.Creator<PlateNoEntity> {
        override fun createFromParcel(parcel: Parcel): PlateNoEntity {
            // Reads in the order writeToParcel wrote, sf then hphm; changing the order on either
            // side would swap the parts.
            return PlateNoEntity(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlateNoEntity?> = arrayOfNulls(size)
    }
}
