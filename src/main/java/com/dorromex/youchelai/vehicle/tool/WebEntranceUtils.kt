package com.dorromex.youchelai.vehicle.tool

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.constant.H5Entrance

/**
 * The H5 pages behind the app's web entrances (by entrance id, e.g. 320 a vehicle's insurance
 * information): the H5 page with the entrance and the vehicle as its data. The tree holds no
 * address of these pages.
 */
object WebEntranceUtils {
    fun getH5Route(entranceId: Int, plateNo: String, h5Entrance: H5Entrance): RouteNavigation? =
        RouteNavigation("/h5/activity")
            .putString("h5_data", JsonUtil.toJson(mapOf("entrance_id" to entranceId, "plate_no" to plateNo)))
            .putSerializable("h5_entrance", h5Entrance)
}
