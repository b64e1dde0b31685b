package com.dorromex.youchelai.business.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.common.provider.BusinessService

/**
 * The business module's provider (`/business/service`), found through the `businessimpl` route
 * tables: what the push (a BUSINESS notice), the task detail, the assign sheet and the vehicle
 * index ask of the business module.
 */
@Route(path = "/business/service")
class BusinessServiceImpl : BusinessService {
    /**
     * No page of the tree shows one opportunity (the module's pages are the list, the statistics
     * and the settings; a list row opens its task): nothing opens.
     */
    override fun toBusinessDetail(item: BusinessEntity): RouteNavigation? = null

    /**
     * No page of the tree shows the opportunities of a vehicle by its id (the module's one-vehicle
     * list takes a plate and has no route): a navigation to the unrouted path, which opens nothing.
     */
    override fun businessDiscount(vehicleId: Int): RouteNavigation = RouteNavigation("")
}
