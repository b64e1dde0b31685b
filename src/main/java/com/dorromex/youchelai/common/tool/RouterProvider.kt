package com.dorromex.youchelai.common.tool

import com.dorromex.lib.route.RouteNavigation

/**
 * Routes into the user module's account pages for modules that do not depend on it.
 */
object RouterProvider {
    /** 结算账户: the account screen for the order [orderSn] (a settlement push opens it). */
    fun toSettlementAccount(orderSn: String): RouteNavigation =
        RouteNavigation("/user/account").putString("order_sn", orderSn)
}
