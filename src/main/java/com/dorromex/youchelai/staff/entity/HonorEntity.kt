/*
 * Groups honor images of one type, certificate or badge as named by the companion constants, into
 * a Parcelable. The list is written as a count followed by each ImageEntity, and createFromParcel
 * reads the count first, then that many entries in the same order.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class HonorEntity(
    var type: Int = 0,
    var list: List<StaffDetailEntity.ImageEntity> = arrayListOf(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(list.size)
        list.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        /**
         * ITEM_CERTIFICATE and ITEM_BADGE are the two named values for type.
         */
        const val ITEM_CERTIFICATE = 1

        const val ITEM_BADGE = 2

        @JvmField
        val CREATOR: Parcelable.Creator<HonorEntity> =
            object : Parcelable.Creator<HonorEntity> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): HonorEntity {
                    val type = parcel.readInt()
                    val list = arrayListOf<StaffDetailEntity.ImageEntity?>()
                    val size = parcel.readInt()
                    for (index in 0 until size) {
                        // Passing HonorEntity's class loader lets the parcel find the ImageEntity
                        // class. For example, a count of 2 leads to two readParcelable calls.
                        list.add(parcel.readParcelable<StaffDetailEntity.ImageEntity>(HonorEntity::class.java.classLoader))
                    }
                    return HonorEntity(type, list as List<StaffDetailEntity.ImageEntity>)
                }

                override fun newArray(size: Int): Array<HonorEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
