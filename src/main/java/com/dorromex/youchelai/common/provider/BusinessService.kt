package com.dorromex.youchelai.common.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.business.entity.BusinessEntity

/** The business-opportunity pages other modules open (null when no provider is registered). */
interface BusinessService : IServiceProvider {
    /** The business discounts of one vehicle. */
    fun businessDiscount(vehicleId: Int): RouteNavigation

    /** One business opportunity's detail (a business push opens it). */
    fun toBusinessDetail(item: BusinessEntity): RouteNavigation?

    /** [toBusinessDetail], under the name the task detail calls it by. */
    fun openBusiness(item: BusinessEntity): RouteNavigation? = toBusinessDetail(item)

    /** [toBusinessDetail], under the name the assign sheet calls it by. */
    fun jumpBusinessProjectPreviewPage(item: BusinessEntity): RouteNavigation? = toBusinessDetail(item)
    /** 商务 of the vehicle [plateNo] (the vehicle index page's business app): no page of one vehicle, nothing opens */
    fun businessDiscount(plateNo: String): RouteNavigation? = null
}
