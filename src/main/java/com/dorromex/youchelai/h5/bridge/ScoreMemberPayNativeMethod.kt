package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * 积分会员支付Bridge
 *
 * 输入参数: orderNo, amount, emit
 */
class ScoreMemberPayNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "scoreMemberPay"

    private var emitName: String? = null

    /**
     * Registered once per instance. Every pay success replies on the emit name from the latest
     * handle call; before any call (the page used another pay method) it stays silent.
     */
    init {
        ServiceLocator.getService(IPayService::class.java)?.getPaySuccessEvent()?.let { event ->
            observe(context.view.getLifecycleOwner(), event) {
                emitName?.let { context.bridge?.emit(it, JSONObject().toString()) }
            }
        }
    }

    override fun onInvoke(args: JSONObject) {
        // Set before navigation so the success observer reports to this request. A later call
        // replaces it.
        emitName = args.getString("emit")
        ServiceLocator.getService(IPayService::class.java)?.let {
            it.navigateToPayment(
                args.getString("orderNo"),
                args.getInt("amount")
            )?.let(context::navigate)
        }
    }
}
