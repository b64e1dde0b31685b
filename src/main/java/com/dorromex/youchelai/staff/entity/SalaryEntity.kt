/*
 * Stores three integer amounts (least, post, performance) and moves them to a Parcel and back in
 * that fixed order through writeToParcel and SalaryEntityCreator.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class SalaryEntity(
    var least: Int = 0,
    var post: Int = 0,
    var performance: Int = 0
) : Parcelable {
    /**
     * Zero means the flattened data contains no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(least)
            writeInt(post)
            writeInt(performance)
        }
    }

    class SalaryEntityCreator : Parcelable.Creator<SalaryEntity> {
        override fun createFromParcel(parcel: Parcel): SalaryEntity {
            return SalaryEntity(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        /**
         * Returns an array of the requested size whose every slot is null.
         */
        override fun newArray(size: Int): Array<SalaryEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalaryEntity> = SalaryEntityCreator()
    }
}
