/*
 * Lets the page pick commodities or specs for a service it names, then sends the picks back on the
 * page's emit name. onInvoke stores the emit name, shows loading while fetching top vehicle info,
 * and opens the spec dialog only when the fetch succeeds. The observer registered in init opens a
 * multi-service dialog whenever the billing service fires showSpecDialogEvent while this page's
 * activity is on top. Both dialogs end in sendChosenCommodities, which reads mEmit, so onInvoke
 * must have run before either dialog is used.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * 添加服务选择商品Bridge
 *
 * 输入参数: c3_id, c3_name, sf, hphm, is_contains_goods, share, emit
 */
class ShowChooseCommodityDialogNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "addServiceChooseCommodity"

    /**
     * Reading this before the first onInvoke throws UninitializedPropertyAccessException.
     */
    private lateinit var mEmit: String

    /**
     * The observer reads topVehicleInfo only when the event fires, not at registration, so the
     * property declared below is already set by then.
     */
    init {
        ServiceLocator.getService(IBillingService::class.java)?.let {
            it.showSpecDialogEvent?.let { event ->
                observe(context.view.getLifecycleOwner(), event) { item ->
                    if (ActivityStack.currentActivity() != context.activity) return@observe
                    item.isShowRecommend = false
                    // Uses vehicle info from the latest successful fetch, or the default empty
                    // entity if no fetch has succeeded yet.
                    it.showMultiServiceDialog(context.view, topVehicleInfo, item) {
                        // Only the first returned service is sent; an empty result sends nothing.
                        it.firstOrNull()?.let {
                            sendChosenCommodities(it)
                        }
                    }
                }
            }
        }
    }

    private var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()

    override fun onInvoke(args: JSONObject) {
        // Stored before the fetch, so every later dialog result goes to the latest emit name.
        mEmit = args.getString("emit")
        // The getInt and getString calls throw JSONException if a key is missing or can't be
        // converted, which aborts the call before any fetch starts.
        val c3Id = args.getInt("c3_id")
        val c3Name = args.getString("c3_name")
        val sf = args.getString("sf")
        val hphm = args.getString("hphm")
        val containsGoods = args.getInt("is_contains_goods")
        val share = args.getInt("share")
        val billingService = BillingServiceEntity().apply {
            this.c3Id = c3Id
            this.c3Name = c3Name
            this.isContainsGoods = containsGoods
            this.share = share
        }
        // The lookup key is sf concatenated with hphm; for example, "X" and "12345" give "X12345".
        ServiceLocator.getService(IVehicleService::class.java)?.getTopVehicleInfo(sf + hphm)
            ?.bindLifecycle(context.view.getLifecycleOwner())
            ?.onStart { context.view.showLoading() }
            ?.onFinish { context.view.dismissLoading() }
            ?.onSuccess {
                // Stored before the dialog opens, so later dialogs started by the event reuse it.
                topVehicleInfo = it.topVehicleInfo
                showChooseCommodityDialog(billingService)
            }
            ?.onFailed { _, message ->
                context.view.showToast(message)
            }?.execute()
    }

    private fun showChooseCommodityDialog(billingService: BillingServiceEntity) {
        ServiceLocator.getService(IBillingService::class.java)?.showSpecDialog(context.view, billingService, topVehicleInfo, false) {
            sendChosenCommodities(it)
        }
    }

    private fun sendChosenCommodities(service: BillingServiceEntity) {
        val list = service.selectedList
        // An empty selection emits nothing.
        if (list.isEmpty()) return
        val bridgeMsg = JSONObject().apply {
            // Pricing below PURE_HOUR sends flat fields taken from the first selected item only.
            // Otherwise a commodity array holds every item, so two selected items give two
            // objects.
            if (service.pricing < PricingEnum.PURE_HOUR.pricing) put(
                "price_id",
                list.firstOrNull()?.id ?: 0
            )
                .put("num", list.firstOrNull()?.num ?: 0)
                .put("spec_timestamp", list.firstOrNull()?.selectedSpec?.timestamp ?: 0L)
                .put("share_id", list.firstOrNull()?.shareId ?: 0)
            else {
                put("commodity", JSONArray().apply {
                    list.map {
                        JSONObject().put("commodity_id", it.id)
                            .put("name", it.name)
                            .put("price", it.retailPrice)
                            .put("num", it.num)
                    }.forEach(::put)
                })
            }
            // The tire object is added in both branches.
            val tire = JSONObject().apply {
                put("type", service.selectedTire.tireType)
                put("width", service.selectedTire.width)
                put("ratio", service.selectedTire.ratio)
                put("wheel_diameter", service.selectedTire.diameter)
            }
            put("tire", tire)

        }
        // If the bridge is null, the message is dropped without notice.
        context.bridge?.emit(mEmit, bridgeMsg.toString())
    }
}
