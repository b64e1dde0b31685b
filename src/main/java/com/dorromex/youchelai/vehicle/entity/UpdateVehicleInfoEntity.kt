/*
 * Carries an update flag and a replacement TopVehicleInfoEntity between Android components as a
 * Parcelable. writeToParcel writes the int and then the nested object, and the creator reads them
 * back in that same order.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

class UpdateVehicleInfoEntity(
    var hasUpdate: Int = 0,
    var newTopVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hasUpdate)
        dest.writeParcelable(newTopVehicleInfo, flags)
    }

    class UpdateVehicleInfoEntityCreator() : Parcelable.Creator<UpdateVehicleInfoEntity> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Values are read in the order writeToParcel wrote them: the int first, then the
            // nested object, loaded with this class's class loader. The !! throws if the nested
            // read yields null.
            UpdateVehicleInfoEntity(readInt(), readParcelable(UpdateVehicleInfoEntity::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<UpdateVehicleInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateVehicleInfoEntity> = UpdateVehicleInfoEntityCreator()

    }
}
