package com.dorromex.youchelai.vehicle.tool

import android.app.Activity
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.constant.H5Entrance

/**
 * 查询价格 of the vehicle index page's shop services: a vehicle query ([serviceType], e.g. the
 * mortgage or the maintenance record query) of [plateNo] opens as the H5 vehicle-query page with
 * its prices ([diya] 抵押, [weibao] 维保) as its data; the page hands the route to [onRoute].
 */
object PriceQueryHelper {
    fun queryPrice(
        activity: Activity?,
        serviceType: Int,
        plateNo: String,
        diya: String,
        weibao: String,
        onRoute: (RouteNavigation) -> Unit
    ) {
        val data = JsonUtil.toJson(
            mapOf("plate_no" to plateNo, "type" to serviceType, "diya" to diya, "weibao" to weibao)
        )
        onRoute(
            RouteNavigation("/h5/activity")
                .putString("h5_data", data)
                .putSerializable("h5_entrance", H5Entrance.VEHICLE_INDEX_RECORD)
        )
    }
}
