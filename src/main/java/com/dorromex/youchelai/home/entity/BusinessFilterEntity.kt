/*
 * Carries a list of integers across Android Parcel boundaries by writing the element count and
 * then each value, and rebuilds the list in the same order when it is read back.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcel
import android.os.Parcelable

class BusinessFilterEntity(var data: ArrayList<Int> = arrayListOf()) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        data.forEach {
            dest.writeInt(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<BusinessFilterEntity> {
        override fun createFromParcel(parcel: Parcel): BusinessFilterEntity {
            // The count written first sizes the list and bounds the read loop, so an empty list
            // writes a single zero and reads back empty.
            val size = parcel.readInt()
            val data = ArrayList<Int>(size)
            (0 until size).forEach { _ ->
                data.add(parcel.readInt())
            }
            return BusinessFilterEntity(data)
        }

        override fun newArray(size: Int): Array<BusinessFilterEntity?> {
            return arrayOfNulls(size)
        }
    }
}
