/*
 * Groups a c3Id and num with a list of DeductionEntity records for Parcel transfer. writeToParcel
 * writes the two ints, then the list size, then each record's own four ints. createFromParcel
 * reads the size and calls DeductionEntity.CREATOR that many times.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageCardDeductionEntity(
    @SerializedName("c3_id") var c3Id: Int = 0,
    var num: Int = 0,
    var deduction: ArrayList<DeductionEntity> = arrayListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageCardDeductionEntity> =
            object : Parcelable.Creator<PackageCardDeductionEntity> {

                override fun createFromParcel(parcel: Parcel): PackageCardDeductionEntity {
                    val c3id = parcel.readInt()
                    val num = parcel.readInt()
                    // The count read here is the one writeToParcel wrote. For example, a list of
                    // two deductions is stored as 2 followed by 8 ints, and a count of 0 gives an
                    // empty list.
                    val deduction = ArrayList<DeductionEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(DeductionEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return PackageCardDeductionEntity(
                        c3id,
                        num,
                        deduction
                    )
                }

                override fun newArray(size: Int): Array<PackageCardDeductionEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list is written without class names, so the reader must already know every element is a
     * DeductionEntity.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c3Id)
        dest.writeInt(num)
        // The size goes first so that createFromParcel knows how many elements to read back.
        dest.writeInt(deduction.size)
        deduction.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
