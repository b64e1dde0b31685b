/*
 * Carries a single Int id as a Parcelable: writeToParcel writes only that Int, and
 * createFromParcel reads it back as the constructor argument.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class EditBasicInfoResult(var id: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditBasicInfoResult> =
            object : Parcelable.Creator<EditBasicInfoResult> {
                override fun createFromParcel(parcel: Parcel): EditBasicInfoResult {
                    return EditBasicInfoResult(parcel.readInt())
                }

                override fun newArray(size: Int): Array<EditBasicInfoResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
