package com.dorromex.youchelai.construction.route

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.construction.entity.VehicleEntity
import com.dorromex.youchelai.construction.setting.ConstructionSettingFragment
import com.dorromex.youchelai.home.provider.IHomeService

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

    /** [toOrderDetail] under the names the lists use. */
    fun constructionDetail(id: Int) = toOrderDetail(id)

    fun construction(id: Int) = toOrderDetail(id)

    /** The work-order search page. */
    fun constructionSearch() = RouteNavigation("/construction/search")

    /**
     * One page of work orders (`/construction/search/list`) of [category] (the order type the
     * list asks for) in [orderStatus] (1 to be confirmed, 2 in process, 0 all), with its search bar.
     */
    fun createOrderFragment(category: Int, orderStatus: Int): Fragment =
        RouteNavigation("/construction/search/list")
            .putInt("type", category)
            .putInt("state", orderStatus)
            .putBoolean("show_search_layout", true)
            .getFragment()

    /** The work orders of the plate [plateNo], embedded in another page. */
    fun constructionList(plateNo: String, showSearchLayout: Boolean): Fragment =
        RouteNavigation("/construction/search/list")
            .putString("search", plateNo)
            .putBoolean("show_search_layout", showSearchLayout)
            .getFragment()

    /** The work-order list with its unfinished / completed / all tabs (`/construction/fragment/list`). */
    fun constructionListFragment(): Fragment =
        RouteNavigation("/construction/fragment/list").getFragment()

    /** The list shell's tab at [position] (0 all, 1 car-washed): the tabbed work-order list. */
    @Suppress("UNUSED_PARAMETER")
    fun getFragment(position: Int): Fragment = constructionListFragment()

    /** The construction home's first tab: the work orders by their state. */
    fun createFirstTab(): Fragment = constructionListFragment()

    /** The construction home's last tab: its settings. */
    fun createLastTab(): Fragment = ConstructionSettingFragment()

    /** Where a list shell's back leads: the app's home. */
    fun backRoute(): RouteNavigation? = ServiceLocator.getService(IHomeService::class.java)?.navigateToHome()

    fun getRouteNavigation(): RouteNavigation? = backRoute()
}
