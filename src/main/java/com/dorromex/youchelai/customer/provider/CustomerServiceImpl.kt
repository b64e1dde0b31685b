/*
 * Serves as the customer module's service provider, registered at the route path
 * "/customer/service", so callers holding an ICustomerService reach customer screens and requests
 * through it. No method keeps state or adds logic. Each one forwards its arguments to
 * CustomerRouter for navigations, fragments and paths, or to CustomerApi for RequestInfo requests,
 * or returns the CustomerEvent channel. Navigation methods only build a RouteNavigation; the
 * caller runs it, as WarrantyCardListActivity does with navigate(). Request methods return a
 * RequestInfo describing the call and do not run it here.
 */
package com.dorromex.youchelai.customer.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity
import com.dorromex.youchelai.customer.event.CustomerEvent

import com.dorromex.youchelai.customer.api.CustomerApi
import com.dorromex.youchelai.customer.entity.CustomerEntity
import com.dorromex.youchelai.customer.entity.CustomerEventEntity
import com.dorromex.youchelai.customer.entity.CustomerPlatformStatisticEntity
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
@Route(path = "/customer/service")
class CustomerServiceImpl : ICustomerService {
    override fun getModuleName(): String = CustomerRouter.getModulePath()

    /**
     * The type value reaches fetchCustomerDetail unchanged; a caller that omits it gets the
     * interface default of 0.
     */
    override fun getCustomerDetail(
        customerId: Int,
        phone: String,
        type: Int
    ): RequestInfo<CustomerDetailEntity> {
        return CustomerApi.fetchCustomerDetail(customerId, phone, type)
    }

    override fun getCustomerByPhoneAndPlateNo(
        phone: String,
        plateNo: String
    ): RequestInfo<CustomerEntity> {
        return CustomerApi.fetchCustomerByPhoneAndPlateNo(phone, plateNo)
    }

    override fun toCustomerViscosity(plateNo: String, viscosity: Int): RouteNavigation {
        return CustomerRouter.toCustomerViscosity(plateNo, viscosity)
    }

    /**
     * This is CustomerEvent.chooseCustomerEvent, the channel callers of chooseCustomer subscribe
     * to for the selected customers as an ArrayList.
     */
    override fun getCustomerEvents(): EventChannel<ArrayList<CustomerEventEntity>> {
        return CustomerEvent.chooseCustomerEvent
    }

    override fun toCustomerValue(plateNo: String, value: Int): RouteNavigation {
        return CustomerRouter.toCustomerValue(plateNo, value)
    }

    override fun toCustomerDetail(customerId: Int, phone: String): RouteNavigation {
        return CustomerRouter.toCustomerDetail(customerId, phone)
    }

    override fun toCustomerLifecycle(plateNo: String, lifecycle: Int): RouteNavigation {
        return CustomerRouter.toCustomerLifecycle(plateNo, lifecycle)
    }

    override fun toCustomerByPlateAndPhone(plateNo: String, phone: String): RouteNavigation {
        return CustomerRouter.toCustomerByPlateAndPhone(plateNo, phone)
    }

    override fun toElectronicWarranty(plateNo: String, phone: String): RouteNavigation {
        return CustomerRouter.toCustomerByPlateAndPhone(plateNo, phone)
    }

    override fun getCustomerFragment(): Fragment {
        return CustomerRouter.getCustomerFragment()
    }

    override fun toCustomerList(type: Int): RouteNavigation {
        return CustomerRouter.toCustomerList(type)
    }

    override fun getCustomerRootPath(): String {
        return CustomerRouter.getCustomerRootPath()
    }

    override fun toCustomer(type: Int): RouteNavigation {
        return CustomerRouter.toCustomer(type)
    }

    /**
     * All three arguments go to fetchPlatformStatistics as they are, with no check here for empty
     * name or phone.
     */
    override fun search(name: String, phone: String, searchType: Int): RequestInfo<CustomerPlatformStatisticEntity> =
        CustomerApi.fetchPlatformStatistics(name, phone, searchType)

    /**
     * Whatever customerSelector returns is passed on, null included, so callers must handle a null
     * navigation.
     */
    override fun chooseCustomer(type: Int): RouteNavigation? = CustomerRouter.customerSelector(type)

    /**
     * The return type is inferred from appletDetail and must match the interface's nullable
     * ScreenNavigation.
     */
    override fun toMiniProgramPhone(miniProgramUid: Int) = CustomerRouter.appletDetail(miniProgramUid)
    override fun joinShop(phone: String): RequestInfo<String> = CustomerApi.joinShop(phone)
}
