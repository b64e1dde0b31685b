/*
 * Maps numeric home-screen app codes to screens in other modules, and turns cash-flow types into
 * display titles. toApp finds the AppCodeEnum for an id. For most codes it then fetches a module
 * service from ServiceLocator, asks it for a name and a route, and hands both to
 * navigateExistingActivity. That helper scans ActivityStack for a live activity whose simple class
 * name equals the name. A match is brought to the front while logged in, or finished and reopened
 * when logged out, and no match runs the route. Three codes open the vehicle search dialog
 * instead, two are gated by a permission check, and nothing is kept between calls.
 */
package com.dorromex.youchelai.home.tool

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.dorromex.lib.extension.getString
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.attendance.provider.IAttendanceService
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.provider.IUserService
import com.dorromex.youchelai.construction.provider.IConstructionService
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.CashFlowTypeEnum
import com.dorromex.youchelai.inventory.provider.IInventoryService
import com.dorromex.youchelai.market.provider.IMarketService
import com.dorromex.youchelai.member.provider.IMemberService
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.youchelai.search.constant.SearchVehiclePurpose
import com.dorromex.youchelai.search.provider.ISearchService
import com.dorromex.youchelai.shop.provider.IShopService
import com.dorromex.youchelai.staff.provider.IStaffService
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.user.tool.UserTool
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.home.route.SettingNavigator
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.route.navigate

/**
 * Stateless holder. Every call reads ActivityStack, ServiceLocator and UserManager afresh, so the
 * outcome depends on which activities and services exist at that moment.
 */
object HomeTool2 {
    // Brings the task of an already open activity with this name to the front, or runs the action to open it
    @SuppressLint("MissingPermission")
    private fun navigateExistingActivity(name: String, action: () -> Unit) {
        // Only the first activity whose simple class name equals name is considered. The elvis
        // falls back to action only when find returns null: both branches of the let end in a Unit
        // call, so a match never runs action a second time. A name that equals no activity's
        // simple class name always leads to action, so a new screen opens on each tap.
        ActivityStack.activities.find { it.javaClass.simpleName == name }?.let {
            // When logged out, the matched task is finished and removed before action opens a
            // fresh instance, so a screen left from an earlier session is not reused. When logged
            // in, that task is moved to the front and action is not run at all.
            if (!UserManager.isLogin()) {
                it.finishAndRemoveTask()
                action.invoke()
            } else {
                (AppUtil.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).moveTaskToFront(
                    it.taskId,
                    2
                )
            }
        } ?: action.invoke()
    }

    /**
     * Does nothing when no ISearchService is registered; otherwise the dialog is shown through
     * baseView with the given purpose, and no activity lookup or reuse takes place.
     */
    private fun openVehicleSearch(baseView: BaseView, searchVehiclePurpose: SearchVehiclePurpose) {
        ServiceLocator.getService(ISearchService::class.java)?.showSearchVehicleDialog(
            baseView,
            searchVehiclePurpose
        )
    }

    /**
     * Seven types each map to a string resource; null and any other type fall to -1, which is only
     * a marker for no title.
     */
    fun getCashFlowTitle(cashFlowTypeEnum: CashFlowTypeEnum?): String {
        val titleRes = when (cashFlowTypeEnum) {
            CashFlowTypeEnum.SERVICE -> R.string.home_service_order
            CashFlowTypeEnum.DEPOSIT -> R.string.home_deposit_card_order
            CashFlowTypeEnum.PACKAGE -> R.string.home_package_card_order
            CashFlowTypeEnum.SCORE -> R.string.home_member_order
            CashFlowTypeEnum.SHARED_SERVICE -> R.string.home_shared_service_order
            CashFlowTypeEnum.QUICK_RETURN_KEY -> R.string.home_quick_return_key
            CashFlowTypeEnum.QUICK_PAY -> R.string.home_quick_pay
            else -> -1
        }
        // The marker becomes an empty string instead of a resource lookup. Example: QUICK_PAY
        // returns the text of R.string.home_quick_pay, while null returns "".
        return if (titleRes == -1) "" else getString(titleRes)
    }

    /**
     * appId is compared with each AppCodeEnum.code, and an id with no matching entry returns
     * without effect. currentActivity is read once here and captured by every route lambda, so
     * navigation starts from whatever was on top when toApp was called, even if
     * navigateExistingActivity finishes another task first.
     */
    fun toApp(baseView: BaseView, appId: Int) {
        // The !! throws when ActivityStack has no current activity, so toApp must run while some
        // activity is on top, even for codes that end up doing nothing.
        val currentActivity = ActivityStack.currentActivity()!!
        val appCodeEnum = AppCodeEnum.values().find { it.code == appId } ?: return
        when (appCodeEnum) {
            AppCodeEnum.VEHICLE_MANAGE -> {
                // Routes are built inside the lambda, so they are created only when no live
                // activity matches, or after a logged-out match has been finished. RouteNavigator
                // branches need no service lookup and so always reach navigateExistingActivity.
                navigateExistingActivity(RouteNavigator.getVehicleManageActivityName()) {
                    RouteNavigator.getVehicleManageRoute().navigate(
                        currentActivity
                    )
                }
            }

            AppCodeEnum.BUSINESS -> {
                navigateExistingActivity(RouteNavigator.getBusinessActivityName()) {
                    RouteNavigator.getBusinessRoute().navigate(currentActivity)
                }
            }

            // Service-backed branches share one shape: with no registered provider the tap is
            // ignored; otherwise the provider supplies both the name used to find a live activity
            // and the route used when none is found.
            AppCodeEnum.TASK -> {
                ServiceLocator.getService(TaskService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getTaskRouteUrl()) {
                        provider.getTaskNavigation().navigate(currentActivity)
                    }
                }
            }

            // SHOP_LIVE and WORKSTATION_LIVE both use IHardwareService but pass different names
            // and routes, so each reuses only an activity matching its own name.
            AppCodeEnum.SHOP_LIVE -> {
                ServiceLocator.getService(IHardwareService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getHardwareEditPath()) {
                        provider.toWorkstationHome().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.WORKSTATION_LIVE -> {
                ServiceLocator.getService(IHardwareService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getHardwareDetailPath()) {
                        provider.toStationHome().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.RECEIVE_PAYMENT -> {
                ServiceLocator.getService(IPayService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getPayStatusText()) {
                        provider.navigateToPayRecord().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.APPLETS -> {
                navigateExistingActivity(RouteNavigator.getAppletsActivityName()) {
                    RouteNavigator.getAppletsRoute().navigate(currentActivity)
                }
            }

            AppCodeEnum.INVENTORY_MANAGE -> {
                ServiceLocator.getService(IInventoryService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getInventoryTitle()) {
                        provider.toInventory().navigate(currentActivity)
                    }
                }
            }

            // Navigation happens only when IUserService is registered, although the name and route
            // both come from SettingNavigator.
            AppCodeEnum.SYSTEM_SETTING -> {
                ServiceLocator.getService(IUserService::class.java)?.let { userService ->
                    navigateExistingActivity(SettingNavigator.getSystemSettingActivityName()) {
                        SettingNavigator.getSystemSettingRoute().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.CUSTOMER -> {
                ServiceLocator.getService(ICustomerService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getCustomerRootPath()) {
                        provider.toCustomer().navigate(currentActivity)
                    }
                }
            }

            // CONSTRUCTION_ORDER and SMART_WASH_ARMS share IConstructionService; each passes its
            // own name and its own navigation target.
            AppCodeEnum.CONSTRUCTION_ORDER -> {
                ServiceLocator.getService(IConstructionService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getServiceTitle()) {
                        provider.getHomeNavigation().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.SMART_WASH_ARMS -> {
                ServiceLocator.getService(IConstructionService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getServiceName()) {
                        provider.getListNavigation().navigate(currentActivity)
                    }
                }
            }

            // The five codes from here through APPOINTMENT all use IOrderService, each with a
            // distinct name getter and route, so an open screen for one code is reused by another
            // only if their names happen to be equal.
            AppCodeEnum.QUALITY_INSPECTION -> {
                ServiceLocator.getService(IOrderService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getOrderCenterPath()) {
                        provider.navigateToOrderRecord().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.COMMENT -> {
                ServiceLocator.getService(IOrderService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getOrderServicePath()) {
                        provider.navigateToOrderList().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.CABINET -> {
                ServiceLocator.getService(IOrderService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getOrderDetailPath()) {
                        provider.navigateToOrderSearch().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.FAST_APPOINTMENT -> {
                ServiceLocator.getService(IOrderService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getOrderListPath()) {
                        provider.navigateToOrderPayment().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.APPOINTMENT -> {
                ServiceLocator.getService(IOrderService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getOrderPhotoPath()) {
                        provider.navigateToOrderHistory().navigate(currentActivity)
                    }
                }
            }

            // ORDER and, further down, SHARED_ORDER also use IOrderService, following the same
            // lookup-then-navigate shape as the codes above.
            AppCodeEnum.ORDER -> {
                ServiceLocator.getService(IOrderService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getOrderPayPath()) {
                        provider.toOrder().navigate(currentActivity)
                    }
                }
            }

            // Both card codes use ICardService; a missing service makes either tap do nothing.
            AppCodeEnum.PACKAGE_CARD -> {
                ServiceLocator.getService(ICardService::class.java)?.let { cardService ->
                    navigateExistingActivity(cardService.getPackageCardActivityName()) {
                        cardService.getPackageCardRoute().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.DEPOSIT_CARD -> {
                ServiceLocator.getService(ICardService::class.java)?.let { cardService ->
                    navigateExistingActivity(cardService.getDepositCardActivityName()) {
                        cardService.getDepositCardRoute().navigate(currentActivity)
                    }
                }
            }

            // Same shape via IVehicleService: the inspection name is matched first, and the
            // inspection route runs only when nothing matches.
            AppCodeEnum.VEHICLE_INSPECTION -> {
                ServiceLocator.getService(IVehicleService::class.java)?.let { vehicleService ->
                    navigateExistingActivity(vehicleService.getVehicleInspectionActivityName()) {
                        vehicleService.getVehicleInspectionRoute().navigate(currentActivity)
                    }
                }
            }

            // COUPON reuses a live activity matched by getCouponTitle, otherwise opens the coupon
            // home navigation.
            AppCodeEnum.COUPON -> {
                ServiceLocator.getService(ICouponService::class.java)?.let { couponService ->
                    navigateExistingActivity(couponService.getCouponTitle()) {
                        couponService.getHomeNavigation().navigate(currentActivity)
                    }
                }
            }

            // SEARCH, IMPROVE_INFO and BILLING open the vehicle search dialog instead of an
            // activity, so nothing is reused or brought to the front; only the purpose passed
            // along differs.
            AppCodeEnum.SEARCH -> {
                openVehicleSearch(baseView, SearchVehiclePurpose.DEFAULT)
            }

            AppCodeEnum.IMPROVE_INFO -> {
                openVehicleSearch(baseView, SearchVehiclePurpose.RECEPTION_VEHICLE)
            }

            AppCodeEnum.BILLING -> {
                openVehicleSearch(baseView, SearchVehiclePurpose.BILLING)
            }

            // HARDWARE is the third code backed by IHardwareService, with its own name and route.
            AppCodeEnum.HARDWARE -> {
                ServiceLocator.getService(IHardwareService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getHardwarePath()) {
                        provider.toHardWare().navigate(currentActivity)
                    }
                }
            }

            // MEMBER builds the member-centre route with the arguments shown only when no activity
            // matches getMemberUrl.
            AppCodeEnum.MEMBER -> {
                ServiceLocator.getService(IMemberService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getMemberUrl()) {
                        provider.toMemberCentre("", "", true).navigate(
                            currentActivity
                        )
                    }
                }
            }

            // COMMISSION, REWARD and STAFF all use IStaffService, each with a separate name and
            // route.
            AppCodeEnum.COMMISSION -> {
                ServiceLocator.getService(IStaffService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getStaffPath()) {
                        provider.navigateToStaffRanking().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.REWARD -> {
                ServiceLocator.getService(IStaffService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getStaffListPath()) {
                        provider.navigateToStaffList().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.STAFF -> {
                ServiceLocator.getService(IStaffService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getStaffAddPath()) {
                        provider.navigateToStaffRecords().navigate(currentActivity)
                    }
                }
            }

            // Merchant setting goes straight through RouteNavigator without any permission check,
            // unlike the settlement branch that follows.
            AppCodeEnum.MERCHANT_SETTING -> {
                navigateExistingActivity(RouteNavigator.getMerchantSettingActivityName()) {
                    RouteNavigator.getMerchantSettingRoute().navigate(currentActivity)
                }
            }

            AppCodeEnum.SETTLEMENT_ACCOUNT -> {
                // checkPermission with no argument guards settlement. On refusal toApp returns
                // before any activity is looked up, finished or brought forward.
                if (!UserTool.checkPermission()) {
                    return
                }
                navigateExistingActivity(RouteNavigator.getMerchantStatisticsActivityName()) {
                    RouteNavigator.getMerchantStatisticsRoute().navigate(currentActivity)
                }
            }


            AppCodeEnum.MARKET -> {
                // Market needs UserPermissionEnum.MARKET. The check runs before the service
                // lookup, so a refusal returns even when IMarketService is not registered.
                if (!UserTool.checkPermission(UserPermissionEnum.MARKET)) {
                    return
                }
                ServiceLocator.getService(IMarketService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getMarketUrl()) {
                        provider.toMarket().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.SHARED_ORDER -> {
                ServiceLocator.getService(IOrderService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getOrderMainPath()) {
                        provider.toSharedOrder().navigate(currentActivity)
                    }
                }
            }

            // IBillingService exposes its name and route as properties rather than methods;
            // otherwise the branch behaves like the other service branches.
            AppCodeEnum.SERVICE_ITEMS -> {
                ServiceLocator.getService(IBillingService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.billingTitle) {
                        provider.serviceNavigation.navigate(currentActivity)
                    }
                }
            }

            // IShopService backs four codes (SPECIAL_EQUITY, CONSTRUCTION_CASES, SHOP and
            // KB_SETTING), each using a different route property as the name to match.
            AppCodeEnum.SPECIAL_EQUITY -> {
                ServiceLocator.getService(IShopService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.shopSettingsRoute) {
                        provider.toSpecialEquity().navigate(currentActivity)
                    }
                }
            }

            // APP_MARKET, like the other RouteNavigator branches, depends on no service being
            // registered.
            AppCodeEnum.APP_MARKET -> {
                navigateExistingActivity(RouteNavigator.getAppMarketActivityName()) {
                    RouteNavigator.getAppMarketRoute().navigate(currentActivity)
                }
            }

            // ELECTRONIC_WARRANTY uses ICustomerService like CUSTOMER but matches on
            // getModuleName, so it may reuse a different open screen than CUSTOMER does.
            AppCodeEnum.ELECTRONIC_WARRANTY -> {
                ServiceLocator.getService(ICustomerService::class.java)?.let { customerService ->
                    navigateExistingActivity(customerService.getModuleName()) {
                        customerService.toCustomerByPlateAndPhone("", "").navigate(
                            currentActivity
                        )
                    }
                }
            }

            AppCodeEnum.CONSTRUCTION_CASES -> {
                ServiceLocator.getService(IShopService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.shopListRoute) {
                        provider.toShopCreate().navigate(currentActivity)
                    }
                }
            }

            // Attendance follows the same pattern through IAttendanceService.
            AppCodeEnum.ATTENDANCE -> {
                ServiceLocator.getService(IAttendanceService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.getActivityName()) {
                        provider.toAttendance().navigate(currentActivity)
                    }
                }
            }

            AppCodeEnum.SHOP -> {
                ServiceLocator.getService(IShopService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.shopSettingRoute) {
                        provider.toShopApp().navigate(currentActivity)
                    }
                }
            }

            // KB_SETTING is the last routed code; any enum entry not listed falls to the empty
            // else branch.
            AppCodeEnum.KB_SETTING -> {
                ServiceLocator.getService(IShopService::class.java)?.let { provider ->
                    navigateExistingActivity(provider.shopManagerRoute) {
                        provider.toShopManage().navigate(currentActivity)
                    }
                }
            }

            // Codes with no desktop entry of their own (reminders, clue, revisit, SMS …) open nothing.
            else -> {
        }
    }
}
}
