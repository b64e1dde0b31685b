/*
 * Wraps one TopVehicleInfoEntity so it can be passed as a Parcelable. The nested entity is written
 * together with its class name and read back through this class's loader.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

data class UpdateVehicleInfoEntity(
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateVehicleInfoEntity> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateVehicleInfoEntity> {
        /**
         * The !! makes reading throw if the parcel holds null at this position instead of an
         * entity.
         */
        override fun createFromParcel(`in`: Parcel): UpdateVehicleInfoEntity =
            UpdateVehicleInfoEntity(
                `in`.readParcelable<TopVehicleInfoEntity>(UpdateVehicleInfoEntity::class.java.classLoader)!!
            )

        override fun newArray(size: Int): Array<UpdateVehicleInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(topVehicleInfo, flags)
    }
}
