package com.dorromex.youchelai.common.provider

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation

/** Merchant settings pages that the order settings and the bank card screen open. */
interface NavigationService : IServiceProvider {
    /** The page where a bank card is chosen (opened for a result). */
    fun navigator(): RouteNavigation?

    /** Whether the cloud printer is switched on. */
    fun getRequestChain(): RequestInfo<Boolean>

    fun getOrderFlowNavigator(): RouteNavigation?

    fun getReturnCodeNavigator(): RouteNavigation

    fun getInvoiceNavigator(): RouteNavigation
}
