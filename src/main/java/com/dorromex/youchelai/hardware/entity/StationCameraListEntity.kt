package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * Superclass properties start at their defaults here; Gson still fills them from JSON.
 * The parceler below writes them with the devices; the generated code would write the devices only.
 */
@Parcelize
data class StationCameraListEntity(
    var devices: ArrayList<CameraPrinterEntity> = arrayListOf(),
) : StationCameraGroupEntity() {
    private companion object : Parceler<StationCameraListEntity> {
        override fun create(parcel: Parcel) = StationCameraListEntity(
            parcel.createTypedArrayList(CameraPrinterEntity.CREATOR)!!
        ).apply {
            id = parcel.readInt()
            workstation = parcel.readString()!!
            serviceType = parcel.createIntArray()!!.toCollection(arrayListOf())
            isSelected = parcel.readInt() != 0
        }

        override fun StationCameraListEntity.write(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(devices)
            parcel.writeInt(id)
            parcel.writeString(workstation)
            parcel.writeIntArray(serviceType.toIntArray())
            parcel.writeInt(if (isSelected) 1 else 0)
        }
    }
}
