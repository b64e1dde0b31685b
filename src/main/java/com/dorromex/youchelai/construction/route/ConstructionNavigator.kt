package com.dorromex.youchelai.construction.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.construction.entity.VehicleEntity

/**
 * The construction module's pages, by the routes of `ARouter$$Group$$construction` and the extras
 * each page reads; the provider hands these navigations out.
 */
object ConstructionNavigator {

    /**
     * The simple class name of the car-wash order list, which the home looks for on the activity
     * stack before opening it again.
     */
    fun getServiceName(): String = "VehicleWashOrderListActivity"

    /** The simple class name of the construction home, looked for on the stack the same way. */
    fun getServiceTitle(): String = "ConstructionActivity"

    /** The work-order list opened on its car-wash tab. */
    fun getListNavigation() = RouteNavigation("/construction/vehicleWashListShell")

    /**
     * The work orders of one vehicle ([vehicle]'s plate), of [type], as the paged list reads them,
     * embedded without its search bar. [vehicleStyle] is read by no page of the module.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getVehicleNavigation(type: Int, vehicleStyle: String, vehicle: VehicleEntity) =
        RouteNavigation("/construction/search/list")
            .putInt("type", type)
            .putString("search", vehicle.plateNo)
            .putBoolean("show_search_layout", false)

    /** The construction home (its tabs). */
    fun getHomeNavigation() = RouteNavigation("/construction/listShell")

    /** One work order's detail, by the id the detail pages read. */
    fun toOrderDetail(id: Int) = RouteNavigation("/construction/orderDetail").putInt("order_id", id)
}
