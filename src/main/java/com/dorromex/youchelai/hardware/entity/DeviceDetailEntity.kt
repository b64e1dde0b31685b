package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/**
 * One device's detail page: its identity and state ([info]); for a key cabinet also where it
 * stands ([location]) and its boxes ([cabinetInfo], empty for other devices).
 */
data class DeviceDetailEntity(
    var info: DeviceInfoEntity = DeviceInfoEntity(),
    var location: CabinetDetailEntity.Location? = null,
    @SerializedName("cabinet_info")
    var cabinetInfo: ArrayList<CabinetBoxEntity> = ArrayList(),
) {
    /** [state] is a HardwareStatusEnum status; [bindTime] in milliseconds (0: never bound). */
    data class DeviceInfoEntity(
        var id: Int = 0,
        var name: String = "",
        var sn: String = "",
        var ip: String = "",
        var brand: String = "",
        var model: String = "",
        var state: Int = 0,
        @SerializedName("bind_time")
        var bindTime: Long = 0L,
        /** A vehicle-approach camera's place: 0 the entrance, else the pick-up area. */
        var position: Int = 0,
        /** An AI box's cameras. */
        @SerializedName("ec_count")
        var ecCount: Int = 0,
    )
}
