/*
 * Wraps a single VehicleEntity so it can travel inside a Parcel, leaving its contents to the
 * vehicle's own Parcelable implementation.
 */
package com.dorromex.youchelai.search.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.VehicleEntity

class SearchVehicleEntity(
    var vehicle: VehicleEntity = VehicleEntity()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records the nested object's class name, which readParcelable needs
        // to find the matching creator.
        parcel.writeParcelable(vehicle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchVehicleEntity> {
            override fun createFromParcel(parcel: Parcel): SearchVehicleEntity {
                // This class's loader is passed so the vehicle class can be resolved. The
                // assertion relies on writeToParcel never writing a null vehicle.
                return SearchVehicleEntity(
                    parcel.readParcelable<VehicleEntity>(SearchVehicleEntity::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SearchVehicleEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
