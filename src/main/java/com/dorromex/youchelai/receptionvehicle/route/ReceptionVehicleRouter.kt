package com.dorromex.youchelai.receptionvehicle.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

/**
 * The reception module's pages, by the route each is registered under and the extras each reads.
 */
object ReceptionVehicleRouter {
    /** Uploading the inspection photos of [vehicleInfo] for the inspection [type]. */
    fun toUploadPhoto(vehicleInfo: TopVehicleInfoEntity, type: Int) =
        RouteNavigation("/receptionVehicle/uploadInspection")
            .putParcelable("vehicle_info", vehicleInfo)
            .putInt("type", type)
}
