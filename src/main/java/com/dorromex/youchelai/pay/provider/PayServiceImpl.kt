/*
 * Implements IPayService and CollectionService by delegating to PayRouter (imported as PayRoutes),
 * PayEvent and ChoosePaymentMethodDialog. The navigation methods only build RouteNavigation values
 * with some arguments fixed. collect starts the collection flow directly, and selectPaymentConfig
 * shows a dialog whose choice comes back through a callback. Both result-event getters hand out
 * the same PayEvent.collectionCompletedEvent channel.
 */
package com.dorromex.youchelai.pay.provider

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.youchelai.common.provider.CollectionService
import com.dorromex.youchelai.pay.choose.ChoosePaymentMethodDialog
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.pay.event.PayEvent
import com.dorromex.youchelai.pay.route.PayRouter as PayRoutes
import org.json.JSONObject
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * 支付服务提供者实现
 */
@Route(path = "/pay/service")
class PayServiceImpl : IPayService, CollectionService {

    override fun navigateToOrderDetail(orderSn: String): RouteNavigation {
        return PayRoutes.orderDetail(orderSn)
    }

    override fun navigateToPayment(orderId: String, payType: Int): RouteNavigation {
        // Fixed arguments: contentType 0, third argument 2 and an empty extra string.
        return PayRoutes.pay(orderId, 0, 2, payType, "")
    }

    override fun navigateToPay(
        orderId: String,
        contentType: Int,
        payType: Int,
        isCollect: Boolean,
    ): RouteNavigation {
        // Passes third argument 0 and an empty extra, with isCollect passed through as the sixth
        // argument.
        return PayRoutes.pay(
            orderId,
            contentType,
            0,
            payType,
            "",
            isCollect,
        )
    }

    override fun navigateToCardPay(orderId: String, payType: Int, cardNo: String): RouteNavigation {
        // The card number travels as a JSON extra, so cardNo "6222" gives {"card_no":"6222"},
        // paired with third argument 1.
        val extra = JSONObject().put("card_no", cardNo).toString()
        return PayRoutes.pay(orderId, 0, 1, payType, extra)
    }

    override fun getPayStatusText(): String {
        return PayRoutes.payStatusText()
    }

    override fun navigateToPayRecord(): RouteNavigation {
        return PayRoutes.payRecord()
    }

    override fun getPaySuccessEvent(): EventChannel<Pair<String, Int>> {
        // A separate channel from collectionResult: it carries Pair<String, Int> values from
        // collectionSuccessEvent.
        return PayEvent.collectionSuccessEvent
    }

    override fun navigateToBalance(): RouteNavigation {
        return PayRoutes.balance()
    }

    /** 收款方式设置：快捷收款应用（其中的收款设置页签） */
    override fun toPaymentMethodSetting(): RouteNavigation = PayRoutes.quickPayApp()

    /** 快捷收款订单：它的订单详情 */
    override fun quickPayOrderRoute(orderSn: String): RouteNavigation = PayRoutes.orderDetail(orderSn)

    /** Shows the collection code of the payment [collection] selects */
    override fun collect(activity: Activity, collection: CollectionEntity) {
        PayRoutes.startCollection(activity, collection)
    }

    override fun selectPaymentConfig(
        activity: Activity,
        offlinePay: Boolean,
        multiPayment: Boolean,
        result: (ArrayList<OfflinePaymentEntity.Config>) -> Unit
    ) {
        // A non-FragmentActivity returns here without showing anything, so result is never called
        // in that case.
        val fragmentActivity = activity as? FragmentActivity ?: return
        ChoosePaymentMethodDialog().apply {
            arguments = Bundle().apply {
                // The flags go in as fragment arguments under the keys offline_pay and
                // multi_payment.
                putBoolean("offline_pay", offlinePay)
                putBoolean("multi_payment", multiPayment)
            }
            setResultListener(result)
        }.showDialog(fragmentActivity.supportFragmentManager)
    }

    override fun collectionResult(): EventChannel<CollectionEntity> = PayEvent.collectionCompletedEvent

    /**
     * Delegates to collectionResult, so IPayService and CollectionService listeners receive the
     * same events.
     */
    override fun getPayResultEvent(): EventChannel<CollectionEntity> = collectionResult()
}
