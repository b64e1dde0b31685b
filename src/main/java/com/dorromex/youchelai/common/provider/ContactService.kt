package com.dorromex.youchelai.common.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

/** Reaching a vehicle's owner (null when no provider is registered). */
interface ContactService : IServiceProvider {
    fun contactVehicleOwner(vehicleInfo: TopVehicleInfoEntity): RouteNavigation
}
