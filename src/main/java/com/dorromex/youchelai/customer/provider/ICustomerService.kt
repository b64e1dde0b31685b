package com.dorromex.youchelai.customer.provider

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity

import com.dorromex.youchelai.customer.entity.CustomerEntity
import com.dorromex.youchelai.customer.entity.CustomerEventEntity
import com.dorromex.youchelai.customer.entity.CustomerPlatformStatisticEntity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
/**
 * Contract other modules use to reach the customer module, which CustomerServiceImpl implements.
 */
interface ICustomerService : IServiceProvider {

    fun getModuleName(): String

    fun toCustomer(type: Int = 0): RouteNavigation

    fun getCustomerRootPath(): String

    fun toCustomerList(type: Int): RouteNavigation

    fun getCustomerFragment(): Fragment

    fun toCustomerByPlateAndPhone(plateNo: String, phone: String): RouteNavigation

    /**
     * Kotlin overrides cannot declare their own defaults, so these "" and 0 defaults also govern
     * calls through CustomerServiceImpl.
     */
    fun toCustomerLifecycle(plateNo: String = "", lifecycle: Int = 0): RouteNavigation

    fun toCustomerDetail(customerId: Int, phone: String): RouteNavigation

    fun toCustomerValue(plateNo: String = "", value: Int = 0): RouteNavigation

    fun getCustomerEvents(): EventChannel<ArrayList<CustomerEventEntity>>

    /** 电子质保 of a plate and phone (the vehicle page's entry). */
    fun toElectronicWarranty(plateNo: String, phone: String): RouteNavigation

    fun toCustomerViscosity(plateNo: String = "", viscosity: Int = 0): RouteNavigation

    fun getCustomerByPhoneAndPlateNo(phone: String, plateNo: String): RequestInfo<CustomerEntity>

    fun getCustomerDetail(customerId: Int, phone: String, type: Int = 0): RequestInfo<CustomerDetailEntity>

    /** 客户的平台统计 by [name], [phone] and [searchType] (orders, construction, reservations, cards, apps). */
    fun search(name: String, phone: String, searchType: Int): RequestInfo<CustomerPlatformStatisticEntity>

    /** 选择客户 ([type] as the caller gives it); the choice comes back on [getCustomerEvents]. */
    fun chooseCustomer(type: Int): RouteNavigation?

    /** 小程序车主的电话: the customer home of the mini-program user [miniProgramUid] (its phone there). */
    fun toMiniProgramPhone(miniProgramUid: Int): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation?
    /** 添加为门店客户: the platform customer with [phone] joins this shop (the search page's prompt) */
    fun joinShop(phone: String): RequestInfo<String>

    // The vehicle index page's entries into the customer module (it names this provider CustomerService).

    /** 小程序: the mini-program customer [miniProgramUid]'s page */
    fun applet(miniProgramUid: Int): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation? =
        com.dorromex.youchelai.customer.route.CustomerRouter.appletDetail(miniProgramUid)

    /** A list page of the customer [detail] titled [titleRes] (店铺足迹, 套餐卡, 储值卡) */
    fun cardList(titleRes: Int, detail: com.dorromex.youchelai.customer.entity.CustomerDetailEntity) =
        com.dorromex.youchelai.customer.route.CustomerRouter.routeFor(titleRes, detail)

    /** 电子质保 (the index page's electronic warranty app) of [plateNo] */
    fun componentStatistic(plateNo: String): RouteNavigation? = toElectronicWarranty(plateNo, "")

    /** 维修预约 (the index page's tag): a new appointment of [plateNo] */
    fun repairAppointment(plateNo: String): RouteNavigation? =
        com.dorromex.youchelai.customer.route.CustomerRouter.toQuickReserve(plateNo)

    /** 保险登记 (the index page's tag) of [plateNo]: the tree holds no insurance page, nothing opens */
    fun insuranceRegister(plateNo: String): RouteNavigation? = null

    /** 续保 (the index page's tag) of [plateNo]: the tree holds no insurance page, nothing opens */
    fun renewalInsurance(plateNo: String): RouteNavigation? = null
}
