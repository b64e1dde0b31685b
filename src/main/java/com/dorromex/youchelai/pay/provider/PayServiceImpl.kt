package com.dorromex.youchelai.pay.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.pay.event.PayEvent
import n8.PayRoutes
import org.json.JSONObject
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * 支付服务提供者实现
 */
@Route(path = "/pay/service")
class PayServiceImpl : IPayService {

    override fun navigateToOrderDetail(orderSn: String): RouteNavigation {
        return PayRoutes.orderDetail(orderSn)
    }

    override fun navigateToPayment(orderId: String, payType: Int): RouteNavigation {
        // Same route as navigateToPay, but with contentType 0, third argument 2 and an empty extra
        // string.
        return PayRoutes.pay(orderId, 0, 2, payType, "")
    }

    override fun navigateToPay(
        orderId: String,
        contentType: Int,
        payType: Int,
        isCollect: Boolean,
    ): RouteNavigation {
        // The third argument is 0 here, against 2 in navigateToPayment and 1 in navigateToCardPay.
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
        // The card number travels as a JSON string such as {"card_no":"<cardNo>"} in the extra
        // argument.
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
        // Returns the shared PayEvent channel, so subscribers see the same events as direct
        // PayEvent users.
        return PayEvent.collectionSuccessEvent
    }

    override fun navigateToBalance(): RouteNavigation {
        return PayRoutes.balance()
    }
}
