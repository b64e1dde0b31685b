package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * 订单收款Bridge
 *
 * 输入参数: orderNo, orderType, amount, offlinePay, emit
 */
class OrderCollectionNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "orderCollection"

    private var emitName: String? = null

    /**
     * Registered once per instance at construction. It replies on whichever emit name the latest
     * handle call stored; before any call (the page used another pay method) it stays silent.
     */
    init {
        ServiceLocator.getService(IPayService::class.java)?.getPaySuccessEvent()?.let { event ->
            observe(context.view.getLifecycleOwner(), event) {
                emitName?.let { context.bridge?.emit(it, JSONObject().toString()) }
            }
        }
    }

    override fun onInvoke(args: JSONObject) {
        // Stored before navigating so a later pay success is reported to this call's callback. A
        // newer call overwrites it.
        emitName = args.getString("emit")
        ServiceLocator.getService(IPayService::class.java)?.let {
            it.navigateToPay(
                args.getString("orderNo"),
                args.getInt("orderType"),
                args.getInt("amount"),
                args.getBoolean("offlinePay")
            )?.let(context::navigate)
        }
    }
}
