package com.dorromex.youchelai.customer.route

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import com.dorromex.youchelai.customer.choose.ChooseServiceDialog
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity
import com.dorromex.youchelai.customer.home.CustomerVehicleDialog
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity
import com.dorromex.youchelai.customer.entity.RFMGroupEntity
import com.dorromex.youchelai.common.entity.VehicleEntity

/**
 * The customer module's pages with the extras each page reads: screens by the route each is
 * registered under (group "customer") or by class name where they have none; the module's own
 * fragments by class name.
 */
object CustomerRouter {
    private const val PKG = "com.dorromex.youchelai.customer"

    /** The screen the electronic-warranty app opens on (found again by its simple class name). */
    fun getModulePath(): String = "WarrantyCardListActivity"

    /** The customer app's screen (found again by its simple class name). */
    fun getCustomerRootPath(): String = "CustomerActivity"

    /** 客户: the customer app on tab [type]. */
    fun toCustomer(type: Int = 0) = RouteNavigation("/customer/customer").putInt("default_tab_index", type)

    /** The customer list tab of the customer app, in the RFM value group [type] (0: all). */
    fun toCustomerList(type: Int) = toCustomer(1).putInt("rfm", type)

    /** The customer list page (the tab the provider hands out). */
    fun getCustomerFragment(): Fragment = getCustomerListFragment(false)

    /** 客户详情 by id, or by phone when the id is 0. */
    fun toCustomerDetail(customerId: Int, phone: String) =
        RouteNavigation("/customer/customerHome")
            .putInt("customer_id", customerId)
            .putString("customer_phone", phone)

    fun detail(customerId: Int, phone: String) = toCustomerDetail(customerId, phone)

    /** The customer home of a mini-program user. */
    fun appletDetail(appletUid: Int) =
        RouterProvider.ScreenNavigation("$PKG.home.AppletCustomerHomeActivity").putInt("mini_program_id", appletUid)

    /** The customers of a plate's RFM/value/lifecycle group: the customer list tab. */
    fun toCustomerViscosity(plateNo: String, viscosity: Int) = toCustomerList(viscosity).putString("plate_no", plateNo)

    fun toCustomerValue(plateNo: String, value: Int) = toCustomerList(value).putString("plate_no", plateNo)

    fun toCustomerLifecycle(plateNo: String, lifecycle: Int) = toCustomerList(lifecycle).putString("plate_no", plateNo)

    /** 电子质保 of a plate and phone (both empty: every card). */
    fun toCustomerByPlateAndPhone(plateNo: String, phone: String) =
        RouteNavigation("/customer/warrantyCardList").putString("plate_no", plateNo).putString("phone", phone)

    /** The warranty card list of a plate and phone, in the list page. */
    fun toWarrantyCardList(plateNo: String, phone: String): Fragment = warrantyCardListFragment(plateNo, phone)

    /** 搜索电子质保 */
    fun warrantyCardSearch(plateNo: String = "", phone: String = "") =
        RouteNavigation("/customer/warrantyCardSearch").putString("plate_no", plateNo).putString("phone", phone)

    fun toWarrantyCardByPlateAndPhone(plateNo: String, phone: String) = warrantyCardSearch(plateNo, phone)

    /** 开电子质保单 */
    fun toElectronWarranty() = RouteNavigation("/customer/createWarrantyOrder")

    /** The warranty card configs to choose from. */
    fun warrantyCard() = RouteNavigation("/customer/chooseWarrantyCard")

    /** The warranty card list of a plate and phone; [editable] false: a search result list. */
    fun warrantyCardListFragment(plateNo: String = "", phone: String = "", editable: Boolean = true, appletUid: Int = 0): Fragment =
        createFragment(
            "$PKG.list.WarrantyCardListFragment",
            bundleOf("plate_no" to plateNo, "phone" to phone, "editable" to editable, "mini_program_uid" to appletUid)
        )

    fun getElectronicWarrantyFragment(plateNo: String, phone: String, appletUid: Int = 0) =
        warrantyCardListFragment(plateNo, phone, true, appletUid)

    /** The warranty card tab: the list with its status tabs, search and entry bar. */
    fun warrantyCardShell(plateNo: String, phone: String): Fragment =
        createFragment("$PKG.list.WarrantyCardListParentFragment", bundleOf("plate_no" to plateNo, "phone" to phone))

    /** The plate search of the warranty cards (the unfiltered list's back button). */
    fun warrantyCardShellFromPlate(plateNo: String, phone: String) = warrantyCardSearch(plateNo, phone)

    /** 电子质保 of a vehicle's plate and phone, in its own page. */
    fun vehicleWarrantyCards(plateNo: String, phone: String) =
        RouterProvider.ScreenNavigation("$PKG.list.WarrantyCardShellActivity")
            .putString("plate_no", plateNo)
            .putString("phone", phone)

    /** The mini-program page of the applet customers tab: the applet's overview. */
    fun getAppletPageFragment(): Fragment = RouteNavigation("/home/appletSettingNav").getFragment()

    /** The two tabs of the warranty card app: the cards, the settings. */
    fun warrantyCardHomeFragment(): Fragment = createFragment("$PKG.list.WarrantyCardHomeFragment", Bundle())

    fun warrantyCardSettingFragment(): Fragment = createFragment("$PKG.setting.WarrantyCardSettingFragment", Bundle())

    /** The customers of one RFM group. */
    fun rfmGroupDetail(group: RFMGroupEntity) = RouteNavigation("/customer/RFMGroupDetail").putParcelable("rfm_group", group)

    /** The customer list; [onlyApplet]: the mini-program customers only; [rfm]: one RFM group. */
    fun getCustomerListFragment(onlyApplet: Boolean, rfm: Int = 0): Fragment =
        createFragment("$PKG.list.CustomerListFragment", bundleOf("is_only_applet" to onlyApplet, "rfm" to rfm))

    fun rfmGroupFragment(): Fragment = createFragment("$PKG.list.RFMGroupFragment", Bundle())

    fun customerSettingFragment(): Fragment = createFragment("$PKG.setting.CustomerSettingFragment", Bundle())

    fun appletCustomerFragment(): Fragment = createFragment("$PKG.list.AppletCustomerFragment", Bundle())

    /** The shops a mini-program customer visited. */
    fun getFootprintListFragment(footprints: ArrayList<CustomerDetailEntity.FootprintEntity>, frequentlyVisitedShop: String): Fragment =
        createFragment(
            "$PKG.list.CustomerFootprintListFragment",
            bundleOf("footprint_list" to footprints, "frequently_Visited_Shop" to frequentlyVisitedShop)
        )

    /** The vehicles bound to a customer. */
    fun getVehicleListFragment(vehicles: ArrayList<VehicleEntity>): Fragment =
        createFragment("$PKG.vehicle.BoundVehicleFragment", bundleOf("bound_vehicles" to vehicles))

    /** The invoice records of a customer. */
    fun getInvoiceListFragment(userId: Int, appletUid: Int): Fragment =
        createFragment("$PKG.record.InvoiceRecordFragment", bundleOf("user_id" to userId, "applet_customer_uid" to appletUid))

    /** A list page of a mini-program customer ([titleRes] names it). */
    fun routeFor(titleRes: Int, detail: CustomerDetailEntity) =
        RouterProvider.ScreenNavigation("$PKG.list.AppletCustomerOptionActivity")
            .putInt("title", titleRes)
            .putParcelable("customer_detail", detail)

    /** The billing vehicle types a shop (0) or the merchant (1) cannot choose. */
    fun toBillingVehicleSetting(type: Int) =
        RouterProvider.ScreenNavigation("$PKG.setting.CustomerBillingVehicleSettingActivity").putInt("source", type)

    /**
     * 发票详情 of invoice record [id] (of a customer of [app]): the app has no invoice detail page,
     * so there is nothing to open.
     */
    @Suppress("UNUSED_PARAMETER")
    fun invoiceDetailNavigator(id: Int, app: AppCodeEnum): RouteNavigation? = null

    /**
     * 选择客户 ([type] as the caller gives it): the app has no customer chooser page (nothing posts
     * the chosen-customer event), so there is nothing to open.
     */
    @Suppress("UNUSED_PARAMETER")
    fun customerSelector(type: Int): RouteNavigation? = null

    /**
     * 选择附件 under [tag]: common's SelectAttachmentTypeActivity (no route; opened by class name),
     * which posts the pick on CommonEvent.fileSelectorEvent paired with [tag].
     */
    fun fileSelector(tag: String): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation? =
        com.dorromex.youchelai.common.widget.MediaPicker.fileSelectorRoute(tag)

    /** 选择服务 (and its spec) out of a warranty card's [services]; [onSelected] gets the choice. */
    fun selectService(activity: FragmentActivity, services: ArrayList<WarrantyCardServiceEntity>, onSelected: (WarrantyCardServiceEntity) -> Unit) {
        ChooseServiceDialog().apply {
            arguments = bundleOf("warranty_services" to services)
            setItemClickListener(onSelected)
        }.showDialog(activity.supportFragmentManager)
    }

    /** The customer's vehicles with their consumption (the customer home's 消费历史车辆). */
    fun toOpenConsumptionHistoryPage(activity: FragmentActivity, vehicles: ArrayList<VehicleEntity>) {
        CustomerVehicleDialog().apply {
            arguments = bundleOf("vehicles" to vehicles)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 客户备注 of [phone]: the app has no remark page, so there is nothing to open. */
    @Suppress("UNUSED_PARAMETER")
    fun toRemark(phone: String): RouteNavigation? = null

    /** 客户信息 of [detail] ([type] as the caller gives it): the app has no customer info page. */
    @Suppress("UNUSED_PARAMETER")
    fun toCustomerInfo(detail: CustomerDetailEntity, type: Int): RouteNavigation? = null

    /** 线索 of a customer's plate (or phone) [plateNo]: the clue module's list of one vehicle. */
    fun toClueList(plateNo: String) =
        RouterProvider.ScreenNavigation("com.dorromex.youchelai.clue.list.VehicleClueListActivity").putString("search", plateNo)

    /** 快速预约 of [plateNo]: the vehicle module's new appointment page. */
    fun toQuickReserve(plateNo: String) = RouteNavigation("/vehicle/addAppointment").putString("plate_no", plateNo)

    private fun createFragment(className: String, args: Bundle): Fragment =
        FragmentFactory().instantiate(CustomerRouter::class.java.classLoader!!, className).apply { arguments = args }
}
