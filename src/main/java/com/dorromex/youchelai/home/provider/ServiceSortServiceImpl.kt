package com.dorromex.youchelai.home.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.billing.provider.ServiceSortService
import com.dorromex.youchelai.home.route.RouteNavigator

/**
 * Billing's [ServiceSortService] (服务排序 of the service-items settings), provided by the home
 * module whose merchant settings hold the sort page.
 */
@Route(path = "/home/serviceSortService")
class ServiceSortServiceImpl : ServiceSortService {
    override fun sortNavigator() = RouteNavigator.toServiceSort()
}
