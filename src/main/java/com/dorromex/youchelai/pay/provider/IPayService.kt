/*
 * Declares the payment routes and event channels that other modules reach through the service
 * provider. Each navigate or route method returns a RouteNavigation for the caller to act on, and
 * the event getters hand out channels to listen on.
 */
package com.dorromex.youchelai.pay.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.lifecycle.bus.EventChannel

interface IPayService : IServiceProvider {
    fun navigateToOrderDetail(orderSn: String): RouteNavigation
    fun navigateToPayment(orderId: String, payType: Int): RouteNavigation
    /**
     * Unlike navigateToPayment, lets the caller choose contentType and isCollect.
     */
    fun navigateToPay(
        orderId: String,
        contentType: Int,
        payType: Int,
        isCollect: Boolean,
    ): RouteNavigation
    fun navigateToCardPay(
        orderId: String,
        payType: Int,
        cardNo: String,
    ): RouteNavigation
    fun getPayStatusText(): String
    fun navigateToPayRecord(): RouteNavigation
    fun getPaySuccessEvent(): EventChannel<Pair<String, Int>>
    fun navigateToBalance(): RouteNavigation

    /** 收款方式设置 */
    fun toPaymentMethodSetting(): RouteNavigation

    /** 快捷收款订单 [orderSn] */
    fun quickPayOrderRoute(orderSn: String): RouteNavigation

    /** A collection finished (the order paid, wholly or in part): [PayEvent.collectionCompletedEvent]. */
    fun getPayResultEvent(): EventChannel<com.dorromex.youchelai.pay.entity.CollectionEntity>
}
