/*
 * Pairs two ServiceEntity groups, current and disabled, each holding four lists of
 * ServiceItemEntity, and flattens both into one Parcel. The outer writeToParcel writes current and
 * then disabled back to back with no header, so createFromParcel must call ServiceEntity's creator
 * twice in that order. Each list goes in as its size followed by its items and comes back by
 * repeating the item creator that many times.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SelectedServiceEntity(
    var current: ServiceEntity = ServiceEntity(),
    var disabled: ServiceEntity = ServiceEntity()
) : Parcelable {
    /**
     * Nothing marks where current ends, so the read of disabled depends on current consuming
     * exactly the bytes it wrote.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        current.writeToParcel(dest, flags)
        disabled.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectedServiceEntity> {
        override fun createFromParcel(parcel: Parcel): SelectedServiceEntity {
            // Kotlin evaluates arguments left to right, so the first read fills current and the
            // second fills disabled, matching the write order.
            return SelectedServiceEntity(
                ServiceEntity.CREATOR.createFromParcel(parcel),
                ServiceEntity.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SelectedServiceEntity?> {
            return arrayOfNulls(size)
        }
    }

    data class ServiceEntity(
        var c1List: ArrayList<ServiceItemEntity> = arrayListOf(),
        var c2List: ArrayList<ServiceItemEntity> = arrayListOf(),
        var c3List: ArrayList<ServiceItemEntity> = arrayListOf(),
        var c4List: ArrayList<ServiceItemEntity> = arrayListOf()
    ) : Parcelable {
        /**
         * Example: c1List with two items and the other lists empty writes the int 2, the two
         * items, then the ints 0, 0 and 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(c1List.size)
                c1List.forEach {
                    it.writeToParcel(dest, flags)
                }
                writeInt(c2List.size)
                c2List.forEach {
                    it.writeToParcel(dest, flags)
                }
                writeInt(c3List.size)
                c3List.forEach {
                    it.writeToParcel(dest, flags)
                }
                writeInt(c4List.size)
                c4List.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ServiceEntity> {
            /**
             * Each apply block reads a count and then that many items, and the blocks run in
             * argument order from c1 to c4, matching the writes; a count of zero gives an empty
             * list.
             */
            override fun createFromParcel(parcel: Parcel): ServiceEntity {
                return ServiceEntity(
                    arrayListOf<ServiceItemEntity>().apply {
                        repeat(parcel.readInt()) {
                            // Items are written by ServiceItemEntity.writeToParcel and read
                            // through the creator that parcelableCreator returns for that type, so
                            // those two must agree on layout.
                            add(parcelableCreator<ServiceItemEntity>().createFromParcel(parcel))
                        }
                    },
                    arrayListOf<ServiceItemEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(parcelableCreator<ServiceItemEntity>().createFromParcel(parcel))
                        }
                    },
                    arrayListOf<ServiceItemEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(parcelableCreator<ServiceItemEntity>().createFromParcel(parcel))
                        }
                    },
                    arrayListOf<ServiceItemEntity>().apply {
                        repeat(parcel.readInt()) {
                            add(parcelableCreator<ServiceItemEntity>().createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ServiceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
