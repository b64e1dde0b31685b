/*
 * Carries a sort string and a list of FilterEntity values, and flattens them into an Android
 * Parcel. writeToParcel writes the string, then the list size, then each entry. The nested creator
 * reads them back in that same order, and the CREATOR companion delegates to it as Android
 * requires.
 */
package com.dorromex.youchelai.inventory.entity

import android.os.Parcel
import android.os.Parcelable

data class ProductBrandEntity(
    var sort: String = "",
    var value: ArrayList<FilterEntity> = arrayListOf()
): Parcelable {
    class ProductBrandEntityCreator : Parcelable.Creator<ProductBrandEntity> {
        override fun createFromParcel(parcel: Parcel): ProductBrandEntity {
            val sort = parcel.readString()
            val value = arrayListOf<FilterEntity>()
            val valueSize = parcel.readInt()
            repeat(valueSize) {
                // Entries that read back as null are skipped, so the rebuilt list can be shorter
                // than the size that was written.
                val child = parcel.readParcelable<FilterEntity>(ProductBrandEntity::class.java.classLoader)
                if (child != null) {
                    value.add(child)
                }
            }
            return ProductBrandEntity(sort!!, value)
        }

        override fun newArray(size: Int): Array<ProductBrandEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sort)

        val valueSize = value.size
        dest.writeInt(valueSize)
        repeat(valueSize) {
            val child = value[it]
            dest.writeParcelable(child, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductBrandEntity> by ProductBrandEntityCreator()
}
