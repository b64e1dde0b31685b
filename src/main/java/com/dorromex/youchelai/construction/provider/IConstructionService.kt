package com.dorromex.youchelai.construction.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.construction.entity.VehicleEntity
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Construction routing contract: implementations hand back navigations and the refresh channel,
 * and leave opening screens to the caller.
 */
interface IConstructionService : IServiceProvider {
    fun getServiceTitle(): String

    fun getServiceName(): String

    fun getRefreshListEvent(): EventChannel<Unit>

    fun getListNavigation(): RouteNavigation

    fun getVehicleNavigation(
        type: Int,
        vehicleStyle: String,
        vehicle: VehicleEntity
    ): RouteNavigation

    fun getHomeNavigation(): RouteNavigation

    /** A construction order's detail by its [id]. */
    fun toConstructionDetail(id: Int): RouteNavigation?

    /** 施工单 of the vehicle [plateNo] (the vehicle index page names this provider WorkOrderService) */
    fun workOrderList(plateNo: String): RouteNavigation? = getListNavigation().putString("plate_no", plateNo)

    /** The work order [orderId] */
    fun workOrderDetail(orderId: Int): RouteNavigation? = toConstructionDetail(orderId)
}
