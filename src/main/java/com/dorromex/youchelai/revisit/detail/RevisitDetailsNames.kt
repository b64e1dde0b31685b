package com.dorromex.youchelai.revisit.detail

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.order.provider.IOrderService
import io.reactivex.rxjava3.disposables.Disposable

/* The request chain and the order service under the names the revisit detail calls them by. */

fun <T> RequestInfo<T>.onSubscribe(block: () -> Unit) = onStart(block)

fun <T> RequestInfo<T>.onFailure(block: (code: Int, message: String) -> Unit) = onFailed(block)

fun <T> RequestInfo<T>.subscribe(): Disposable = execute()

/** The detail of the order [orderSn] in the state [status]. */
fun IOrderService.buildRoute(orderSn: String, status: Int): RouteNavigation =
    toOrderDetail(orderSn, status) ?: RouteNavigation(getOrderDetailPath()).putString("order_sn", orderSn)
