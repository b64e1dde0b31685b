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
}
