/*
 * Holds one vehicle record with its detail data, an added flag and several counters, read from
 * JSON through the Gson field names and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order, since
 * a Parcel carries no field names.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.base.BaseEntity
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class VehicleInfoEntity(

    @SerializedName("created_at")
    var createTime: Long = 0,

    var vehicle: VehicleEntity = VehicleEntity(),

    @SerializedName("vehicle_data")
    var vehicleData: VehicleDataEntity = VehicleDataEntity(),

    @SerializedName("vehicle_add")
    var isVehicleAdded: Boolean = false,

    @SerializedName("passing_vehicles")
    var passingVehicles: Int = 0,

    // 接待区车辆数量
    @SerializedName("reception_area_vehicles")
    var receptionAreaVehicles: Int = 0,

    // 施工车辆数量
    @SerializedName("construction_vehicles")
    var constructionVehicles: Int = 0,

    // 手动添加的车辆数量
    @SerializedName("manual_addition")
    var manualAddition: Int = 0,
) : BaseEntity(), Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. vehicleData is read straight through
     * its CREATOR because it is written inline, without the class header that writeParcelable adds
     * for vehicle.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readParcelable<VehicleEntity>(VehicleInfoEntity::class.java.classLoader)!!,
        VehicleDataEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createTime)
        parcel.writeParcelable(vehicle, flags)
        vehicleData.writeToParcel(parcel, flags)
        // Booleans travel as 1 or 0 and are read back with any nonzero value meaning true.
        parcel.writeInt(if (isVehicleAdded) 1 else 0)
        parcel.writeInt(passingVehicles)
        parcel.writeInt(receptionAreaVehicles)
        parcel.writeInt(constructionVehicles)
        parcel.writeInt(manualAddition)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VehicleInfoEntity> {
        override fun createFromParcel(parcel: Parcel) = VehicleInfoEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<VehicleInfoEntity>(size)
    }
}
