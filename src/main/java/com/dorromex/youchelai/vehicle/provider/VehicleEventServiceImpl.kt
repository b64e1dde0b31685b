package com.dorromex.youchelai.vehicle.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.provider.EventService
import com.dorromex.youchelai.vehicle.event.VehicleEvent

/**
 * Common's [EventService], provided by the vehicle module: the refresh that the vehicle's card,
 * coupon and photo pages announce and observe, and the vehicle group settings page. A class of its
 * own because [VehicleServiceImpl.refreshEvent] already carries plate numbers.
 */
@Route(path = "/vehicle/eventService")
class VehicleEventServiceImpl : EventService {
    override fun refreshEvent() = VehicleEvent.refreshEvent

    override fun toGroupSetting() = RouteNavigation("/vehicle/editVehicleGroup")
}
