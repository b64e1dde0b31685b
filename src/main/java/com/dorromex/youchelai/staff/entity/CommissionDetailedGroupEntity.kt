/*
 * Represents a commission detail entry that also carries a month, a current day and child groups
 * of its own type, so the groups form a tree. Parceling writes the inherited entry fields through
 * the superclass, then month, currentDay and the children, recursing into each child. The creator
 * mirrors this: it reuses the base CREATOR for the leading fields, reads the group fields and
 * children, then copies the entry values onto a new group instance.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The superclass is built with all its defaults, so the inherited fields start as zero or empty
 * until they are assigned later, as the creator does.
 */
class CommissionDetailedGroupEntity(
    /**
     * 月份
     */
    var month: Int = 0,

    /**
     * 现在的天数
     */
    var currentDay: Int = 0,

    /**
     * 数据
     */
    var data: ArrayList<CommissionDetailedGroupEntity> = ArrayList()
) : CommissionDetailedEntity() {
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    /**
     * The entry's own fields come first, then month, currentDay and data; the creator reads them
     * back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(month)
        dest.writeInt(currentDay)
        dest.writeInt(data.size)
        // Nested groups are written recursively, each as its own month, currentDay, size and
        // children, after its entry fields.
        data.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        /**
         * Declaring CREATOR again means the lookup on this class finds the group creator rather
         * than the inherited one, which would read only the entry fields and leave the rest of the
         * parcel unread.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CommissionDetailedGroupEntity> = CommissionDetailedGroupCreator()
    }

    class CommissionDetailedGroupCreator : Parcelable.Creator<CommissionDetailedGroupEntity> {
        override fun createFromParcel(parcel: Parcel): CommissionDetailedGroupEntity {
            // Consumes the eight entry values and returns a plain CommissionDetailedEntity, which
            // is why its fields are copied onto the group further down.
            val entry = CommissionDetailedEntity.CREATOR.createFromParcel(parcel)
            val month = parcel.readInt()
            val currentDay = parcel.readInt()
            val size = parcel.readInt()
            val data = ArrayList<CommissionDetailedGroupEntity>(size)
            for (i in 0 until size) {
                // The recursion goes as deep as the groups nest, and it stops where a group has a
                // stored size of 0.
                data.add(CommissionDetailedGroupEntity.CREATOR.createFromParcel(parcel))
            }

            // Copies all eight inherited fields from the decoded entry, because the constructor
            // only takes month, currentDay and data.
            return CommissionDetailedGroupEntity(month, currentDay, data).apply {
                id = entry.id
                title = entry.title
                serviceName = entry.serviceName
                cardType = entry.cardType
                amount = entry.amount
                day = entry.day
                type = entry.type
                createdTime = entry.createdTime
            }
        }

        override fun newArray(size: Int): Array<CommissionDetailedGroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
