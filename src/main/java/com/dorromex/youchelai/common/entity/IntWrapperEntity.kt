/*
 * Wraps one mutable Int so it can be passed through an Android Parcel.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

data class IntWrapperEntity(
    var value: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntWrapperEntity> = object : Parcelable.Creator<IntWrapperEntity> {
            override fun createFromParcel(source: Parcel): IntWrapperEntity {
                // Reads back the single int that writeToParcel writes; a new field would need a
                // matching read here in the same order.
                return IntWrapperEntity(source.readInt())
            }

            override fun newArray(size: Int): Array<IntWrapperEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
