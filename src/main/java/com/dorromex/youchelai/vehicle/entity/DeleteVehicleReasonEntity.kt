/*
 * Wraps a resource id for one deletion reason plus a selection flag, and parcels only that id.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

class DeleteVehicleReasonEntity(val reasonResId: Int) : Parcelable {
    /**
     * isSelected is not written to the Parcel, so an instance rebuilt by CREATOR always starts
     * unselected.
     */
    var isSelected: Boolean = false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeleteVehicleReasonEntity> {
            override fun createFromParcel(parcel: Parcel): DeleteVehicleReasonEntity {
                return DeleteVehicleReasonEntity(parcel)
            }

            override fun newArray(size: Int): Array<DeleteVehicleReasonEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(reasonResId)
    }

    override fun describeContents() = 0
}
