/*
 * Carries one specification entry through Android Parcels and into a multi-type list adapter.
 * writeToParcel and SpecificationsCreator must keep the same field order, or reading shifts every
 * later value into the wrong field.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class SpecificationsEntity(
    var number: String = "",
    var name: String = "",
    var image: String = "",
    var timestamp: Long = 0,
    var specImg: Int = 0,
    var isSelected: Boolean = false
) : Parcelable, MultiItemEntity {
    companion object {
        const val HAS_IMG = 1
        const val NO_IMG = 0

        @JvmField
        val CREATOR: Parcelable.Creator<SpecificationsEntity> = SpecificationsCreator()
    }

    class SpecificationsCreator : Parcelable.Creator<SpecificationsEntity> {
        /**
         * Null strings come back as empty strings, and isSelected is restored from its 1 or 0 int,
         * so any nonzero value counts as selected.
         */
        override fun createFromParcel(`in`: Parcel): SpecificationsEntity =
            SpecificationsEntity(
                `in`.readString() ?: "",
                `in`.readString() ?: "",
                `in`.readString() ?: "",
                `in`.readLong(),
                `in`.readInt(),
                `in`.readInt() != 0
            )

        override fun newArray(size: Int): Array<SpecificationsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeLong(timestamp)
        dest.writeInt(specImg)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * The adapter reads the row type from specImg, so changing specImg changes which item type the
     * entry is shown as.
     */
    override fun getItemType(): Int = specImg
}
