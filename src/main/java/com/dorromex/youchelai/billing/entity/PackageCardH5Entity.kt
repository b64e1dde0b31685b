/*
 * Carries c3Id, num and a list of deduction entries as a Parcelable; with no SerializedName
 * annotations, Gson would use the property names as keys.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class PackageCardH5Entity(
    var c3Id: Int = 0,
    var num: Int = 0,
    var deduction: ArrayList<DeductionH5Entity> = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            ArrayList<DeductionH5Entity>().apply {
                // The element count is written just before the elements, and each
                // DeductionH5Entity must read exactly what it wrote or every later read shifts.
                for (index in 0 until parcel.readInt()) {
                    this.add(DeductionH5Entity.CREATOR.createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(c3Id)
        parcel.writeInt(num)
        parcel.writeInt(deduction.size)
        for (item in deduction) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PackageCardH5Entity> {
        override fun createFromParcel(parcel: Parcel) = PackageCardH5Entity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PackageCardH5Entity>(size)
    }
}
