/*
 * Serves as a Parcelable base for selectable plan items; its only state, isSelected, is parcelled
 * as 1 or 0 and read back as true for any non-zero value.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

open class PlanEntity(
    var isSelected: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanEntity> = PlanEntityCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * This creator builds only the base class, so it cannot restore a subclass such as
     * PersonalCommissionEntity.
     */
    class PlanEntityCreator : Parcelable.Creator<PlanEntity> {
        override fun createFromParcel(parcel: Parcel): PlanEntity {
            return PlanEntity(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PlanEntity?> {
            return arrayOfNulls(size)
        }
    }
}
