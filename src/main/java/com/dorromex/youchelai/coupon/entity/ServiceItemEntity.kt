/*
 * Models a service item that can hold a nested list of child items, and moves the whole tree
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle fields in the
 * same order. Each child is written inline as a full record, so the tree is flattened depth first
 * and rebuilt by recursion through CREATOR and createSubList.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable

data class ServiceItemEntity(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var pricing: Int = 0,
    var child: ArrayList<ServiceItemEntity>? = ArrayList(),
    var status: Int = STATUS_NONE,
    var level: Int = 0,
    var isExpand: Boolean = false,
) : Parcelable {

    companion object {
        const val STATUS_NONE = 0

        const val STATUS_HALF = 1

        const val STATUS_ALL = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceItemEntity> {
            override fun createFromParcel(source: Parcel) = ServiceItemEntity(source)

            override fun newArray(size: Int) = arrayOfNulls<ServiceItemEntity>(size)
        }
    }

    /**
     * Reads in writeToParcel's order: id, name, icon, pricing, the child block, status, level,
     * then isExpand. A new field must go at the same position on both sides.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        createSubList(source),
        source.readInt(),
        source.readInt(),
        source.readInt() != 0
    )

    /**
     * Ids -1 to -4 mark special entries, and each of these four predicates tests exactly one of
     * them.
     */
    fun isUnlimitedCommodity(): Boolean {
        return id == -1
    }

    fun isManHour(): Boolean {
        return id == -2
    }

    fun isUnlimitedBrand(): Boolean {
        return id == -3
    }

    fun isUnlimitedSeries(): Boolean {
        return id == -4
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            it.writeInt(id)
            it.writeString(name)
            it.writeString(icon)
            it.writeInt(pricing)
            // A leading flag keeps null apart from empty: null writes 0, while an empty list
            // writes 1 then 0, and each reads back as it was written.
            if (child == null){
                it.writeInt(0)
            }else{
                it.writeInt(1)
                it.writeInt(child!!.size)
                child!!.forEach { item ->
                    item.writeToParcel(it,flags)
                }
            }
            it.writeInt(status)
            it.writeInt(level)
            it.writeInt(if (isExpand) 1 else 0)
        }
    }
}

/**
 * Mirrors the child block of writeToParcel. For example, 1, 2 and then two records give a two-item
 * list, and a leading 0 gives null.
 */
private fun createSubList(source: Parcel): ArrayList<ServiceItemEntity>? {
    if (source.readInt() == 0) return null
    val size = source.readInt()
    val list = ArrayList<ServiceItemEntity>(size)
    for (index in 0 until size) {
        list.add(ServiceItemEntity.CREATOR.createFromParcel(source))
    }
    return list
}
