/*
 * Models a tree of vehicle factors, with each node holding its children in nodes, and shows them
 * in a multi-type list as categories or models by level. writeToParcel flattens the tree
 * depth-first, writing each child in full inside its parent. The Creator rebuilds the tree
 * recursively, reading fields in the same order.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

data class VehicleFactorEntity(
    var id: Int = 0,
    var name: String = "",
    var level: Int = 0,
    var nodes: ArrayList<VehicleFactorEntity>? = arrayListOf(),
    var parentId: Int = 0,
    var isSelected: Boolean = false
) : Parcelable, MultiItemEntity {
    companion object {
        const val ITEM_TYPE_CATEGORY = 1
        const val ITEM_TYPE_MODEL = 2
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleFactorEntity> = Creator()
    }

    // Level 2 entries are categories, the rest are models.
    override fun getItemType(): Int = if (level == 2) {
            ITEM_TYPE_CATEGORY
        } else {
            ITEM_TYPE_MODEL
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(level)
        // A marker int separates a null list (0) from a present one (1, then the size), so null
        // and empty survive the round trip as different values; for example, two children write 1,
        // 2, then both children.
        if (nodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nodes?.let {
                dest.writeInt(it.size)
                for (entity in it) {
                    entity.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeInt(parentId)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VehicleFactorEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleFactorEntity {
            return VehicleFactorEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<VehicleFactorEntity>(size).apply {
                        repeat(size) {
                            add(VehicleFactorEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VehicleFactorEntity?> {
            return arrayOfNulls(size)
        }
    }

}
