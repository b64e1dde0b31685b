/*
 * Handles the page's chooseCommodity call. The whole argument object is parsed into an
 * ImproveCommodityParam, and the top vehicle info is fetched for the key made from sf followed by
 * hphm. The billing service then shows its commodity dialog for that vehicle. A loading indicator
 * covers the lookup, and a failure message is shown as a toast.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.billing.entity.ImproveCommodityParam
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * 选择商品弹窗
 */
class ShowImproveCommodityDialogNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "chooseCommodity"

    override fun onInvoke(args: JSONObject) {
        // sf and hphm are joined as-is, so sf "A" with hphm "12345" gives the key "A12345".
        val sf = args.getString("sf")
        val hphm = args.getString("hphm")
        val param = JsonUtil.parseObject(args.toString(), ImproveCommodityParam::class.java)
        // If parsing yields null, no request is made and the page gets no emit.
        if (param != null) {
            // If either service lookup returns null, the safe calls skip the rest of the chain
            // without any message.
            ServiceLocator.getService(IVehicleService::class.java)
                ?.getTopVehicleInfo(sf + hphm)
                ?.bindLifecycle(context.view.getLifecycleOwner())
                ?.onStart { context.view.showLoading() }
                ?.onFinish { context.view.dismissLoading() }
                ?.onSuccess {
                    ServiceLocator.getService(IBillingService::class.java)
                        ?.showImproveCommodity(
                            context.view, it.topVehicleInfo, param,
                            true, {
                                // The page receives an empty object, which only signals that the
                                // commodity dialog's callback ran.
                                context.bridge?.emit(args.getString("emit"), JSONObject().toString())
                            }
                        )
                }
                ?.onFailed { _, message -> context.view.showToast(message) }
                ?.execute()
        }
    }
}
