/*
 * Provides the construction module's IConstructionService, registered with ARouter at
 * "/construction/service" so callers can look it up by path. Every method forwards to
 * ConstructionNavigator except the refresh event, which returns ConstructionEvent's shared
 * channel. The interface's workOrderList and workOrderDetail defaults build on getListNavigation
 * and toConstructionDetail here.
 */
package com.dorromex.youchelai.construction.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.construction.entity.VehicleEntity
import com.dorromex.youchelai.construction.event.ConstructionEvent
import com.dorromex.youchelai.construction.route.ConstructionNavigator

@Route(path = "/construction/service")
class ConstructionImpl : IConstructionService {

    override fun getServiceName() = ConstructionNavigator.getServiceName()

    override fun getServiceTitle() = ConstructionNavigator.getServiceTitle()

    override fun getRefreshListEvent() = ConstructionEvent.refreshOrderEvent

    override fun getListNavigation() = ConstructionNavigator.getListNavigation()

    override fun getVehicleNavigation(
        type: Int,
        vehicleStyle: String,
        vehicle: VehicleEntity
    ) = ConstructionNavigator.getVehicleNavigation(type, vehicleStyle, vehicle)

    override fun getHomeNavigation() = ConstructionNavigator.getHomeNavigation()

    /**
     * Maps to the navigator's order-detail route and passes the same id.
     */
    override fun toConstructionDetail(id: Int) = ConstructionNavigator.toOrderDetail(id)
}
