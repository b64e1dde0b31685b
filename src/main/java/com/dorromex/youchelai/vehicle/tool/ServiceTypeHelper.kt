package com.dorromex.youchelai.vehicle.tool

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.vehicle.R

/**
 * The names and icons of the shop services the vehicle index page lists by code: the two vehicle
 * queries it prices (维保记录 with the `weibao` price, 抵押 with the `diya` price). The codes are a
 * guess (the served data names only the code); any other code is shown as a plain shop service.
 */
object ServiceTypeHelper {
    const val MAINTENANCE_RECORD = 1
    const val MORTGAGE = 2

    fun getName(type: Int): String = ResourcesUtil.getString2(
        when (type) {
            MAINTENANCE_RECORD -> R.string.vehicle_service_maintenance_record
            MORTGAGE -> R.string.vehicle_service_mortgage
            else -> R.string.vehicle_service_other
        }
    )

    fun getIcon(type: Int): Int? = when (type) {
        MAINTENANCE_RECORD -> R.drawable.vehicle_service_maintenance_record
        MORTGAGE -> R.drawable.vehicle_service_mortgage
        else -> null
    }
}
