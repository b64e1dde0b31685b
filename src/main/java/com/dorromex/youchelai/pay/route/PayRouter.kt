package com.dorromex.youchelai.pay.route

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.pay.collection.MultiPaymentCollection
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity
import com.dorromex.youchelai.pay.collection.CollectionCodeDialog
import com.dorromex.youchelai.pay.collection.CollectionTipDialog
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.result.CollectionResultActivity

/**
 * The pay group's routes and the extras each page reads. The collection page ("/pay/collection")
 * reads "order_id" (the order number), "order_type", "collection_type", "money" (cents), "extras"
 * and "show_offline_pay_method"; the result page ("/pay/collectionResult") reads
 * [CollectionResultActivity.COLLECTION_TYPE], [CollectionResultActivity.PAY_MODE], "money" and
 * "extras".
 */
object PayRouter {
    /** 收款码页：订单号 [orderId]，[collectionType] 为 CollectionTypeEnum 的值，[money] 分 */
    fun pay(
        orderId: String,
        orderType: Int,
        collectionType: Int,
        money: Int,
        extras: String,
        showOfflinePay: Boolean = true,
    ): RouteNavigation = RouteNavigation("/pay/collection")
        .putString("order_id", orderId)
        .putInt("order_type", orderType)
        .putInt("collection_type", collectionType)
        .putInt("money", money)
        .putString("extras", extras)
        .putBoolean("show_offline_pay_method", showOfflinePay)

    /** [pay] under the name the quick-pay page calls it by */
    fun toCollection(orderId: String, orderType: Int, collectionType: Int, money: Int, extras: String) =
        pay(orderId, orderType, collectionType, money, extras)

    /** 收款结果页：[collectionType] 的 [money] 分，以 [payMode]（1 微信、2 支付宝、3 线下）收到 */
    fun createPaymentFlow(collectionType: Int, money: Int, payMode: Int, extras: String = ""): RouteNavigation =
        RouteNavigation("/pay/collectionResult")
            .putInt(CollectionResultActivity.COLLECTION_TYPE, collectionType)
            .putInt(CollectionResultActivity.PAY_MODE, payMode)
            .putInt("money", money)
            .putString("extras", extras)

    /** [createPaymentFlow] as the collection-code dialog calls it */
    fun toCollection(collectionType: Int, money: Int, payMode: Int) = createPaymentFlow(collectionType, money, payMode)

    /** The result page of an order's collection of [amount] (yuan, as formatted) */
    fun buildParams(collectionType: Int, amount: String): RouteNavigation =
        createPaymentFlow(collectionType, Math.round((amount.toDoubleOrNull() ?: 0.0) * 100).toInt(), 0)

    /** Asks to confirm that the offline payment [paymentName] was received, then runs [onConfirm] */
    fun confirmOffline(baseView: BaseView, paymentName: String, onConfirm: () -> Unit) {
        CollectionTipDialog().showTip(baseView, paymentName, onConfirm)
    }

    /** Shows the collection code of [collection] (its selected payment) over [activity] */
    fun startCollection(activity: Activity, collection: CollectionEntity) {
        (activity as? FragmentActivity)?.let {
            CollectionCodeDialog().apply {
                arguments = Bundle().apply { putParcelable("data", collection) }
            }.showDialog(it.supportFragmentManager)
        }
    }

    /** 快捷收款应用（待收款、快捷收款、收款设置） */
    fun quickPayApp() = RouteNavigation("/pay/quickPayApp")

    /** The class name of the quick-pay app's page, to find it among the open pages */
    fun payStatusText(): String = "QuickPayActivity"

    fun payRecord() = quickPayApp()

    /** 快捷收款记录 */
    fun toQuickPayRecord() = RouteNavigation("/pay/quickPayRecord")

    fun orderDetail(orderSn: String): RouteNavigation = OrderRouter.navigateToOrderBySn(orderSn)

    /** 余额：门店的资金流水 */
    fun balance() = RouteNavigation("/home/cashFlowList")

    /** 快捷收款应用的三个页签：待收款、快捷收款、收款设置 */
    fun firstTab(): Fragment = RouteNavigation("/pay/pendingCollection").getFragment()

    fun secondTab(): Fragment = RouteNavigation("/pay/createQuickPay").getFragment()

    fun thirdTab(): Fragment = RouteNavigation("/pay/paymentSetting").getFragment()

    /** A quick-pay record's order */
    fun findDetailNavigator(orderSn: String): RouteNavigation? = orderDetail(orderSn)

    /** 收款设置的“收款”：门店的商户设置（商户号、收款方式） */
    val navigator: RouteNavigation?
        get() = RouteNavigation("/home/merchantSetting")
}

/** 部分收款的订单：接着收它其余的款项（多笔收款页，款项由服务器给出） */
fun OrderRouter.partPaidRoute(orderSn: String) =
    RouterProvider.ScreenNavigation(MultiPaymentCollection::class.java.name)
        .putString("order_sn", orderSn)
        .putParcelableArrayList("selected_payment_type", arrayListOf<OfflinePaymentEntity.Config>())

/** 一个订单的详情 */
fun OrderRouter.orderRoute(orderId: String): RouteNavigation? = navigateToOrderDetail(orderId)

fun RouterProvider.ScreenNavigation.navigateTo(fragment: Fragment) = navigate(fragment)
