/*
 * Handles the page's "adjustOrder" call by turning its order payload into billing service
 * entities, then opening the confirm-order screen for that vehicle. onInvoke parses the services
 * into entities, each with its selected product lines, and flags services that another service
 * lists as related. It then fetches the vehicle info for the plate number, with a loading
 * indicator, and navigates using the route the billing service returns. The "emit" event name from
 * the latest call is kept in emitEvent. When the billing service's adjust-order success event
 * fires, that name is sent back to the page through the bridge.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.AdjustOrderEntity
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.h5.entity.ServiceInfoEntity
import com.dorromex.youchelai.h5.tool.H5Context

import org.json.JSONObject

class AdjustOrderNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    /**
     * Stays null until the first onInvoke, and each call overwrites it, so only the latest page
     * call's event name is echoed back.
     */
    private var emitEvent: String? = null

    init {
        // Subscribed once, at construction, on the view's lifecycle owner; if the billing service
        // or its event is absent, no success callback is ever sent.
        ServiceLocator.getService(IBillingService::class.java)?.adjustOrderSuccessEvent?.let {
            context.view.getLifecycleOwner().observe(it) {
                emitEvent ?: return@observe // the page never adjusted an order here
                // The payload is always an empty JSON object; the page only learns that the
                // adjustment succeeded.
                context.bridge?.emit(emitEvent!!, JSONObject().toString())
            }
        }
    }

    /**
     * BridgeH5 compares this against the "method" field of each page message.
     */
    override fun getMethodName(): String {
        return "adjustOrder"
    }

    override fun onInvoke(args: JSONObject) {
        // The get* calls throw JSONException on a missing key; BridgeH5 catches and logs it, so a
        // malformed payload ends here with no navigation, and emitEvent stays unchanged if "data"
        // itself is missing.
        val data = args.getJSONObject("data")
        emitEvent = args.getString("emit")
        val selectedServiceList = ArrayList<BillingServiceEntity>()
        val plateNo =
            data.getJSONObject("reserved").getJSONObject("vehicle_info").getString("plate_no")
        // If parsing fails, serviceConfig is null, the apply block is skipped and null is passed
        // on to toConfirmOrder.
        val serviceConfig = JsonUtil.parseObject(
            data.getJSONObject("service_conf").toString(),
            AdjustOrderEntity::class.java
        )?.apply {
            orderSn = data.getJSONObject("order_info").getString("order_sn")
            orderType = data.getJSONObject("order_info").getInt("order_type")
            returnType = data.getInt("return_type")
        }
        // Services with gift == 1 are dropped; if parseList returns null, the list stays empty and
        // navigation still proceeds with no services.
        JsonUtil.parseList(data.getJSONArray("services").toString(), ServiceInfoEntity::class.java)
            ?.filter { it.gift != 1 }?.forEach {
                val billingServiceEntity = BillingServiceEntity()
                billingServiceEntity.c3Id = it.c3Id
                billingServiceEntity.c3Name = it.name
                billingServiceEntity.icon = it.icon
                billingServiceEntity.pricing = it.pricing
                billingServiceEntity.isContainsGoods = it.isContainsGoods
                billingServiceEntity.manHourCost = it.manHourTotalCost
                billingServiceEntity.relatedServices = it.relatedServices
                billingServiceEntity.share = it.shareId
                billingServiceEntity.customize = it.customize
                billingServiceEntity.customizeDesc = it.factors
                billingServiceEntity.customizePrice = it.retailPrice
                val selectedList = ArrayList<BillingItemProductEntity>()
                // Pricing at or above PURE_HOUR takes the hour-based branch built from commodities
                // and man-hour cost; lower values become one product from the service's own price
                // fields.
                if (it.pricing >= PricingEnum.PURE_HOUR.pricing) {
                    // Without goods, the only line is an IS_CONTAINS_GOODS item priced at the
                    // man-hour total; with goods, each commodity becomes a line and a
                    // MAN_HOUR_TOTAL_COST item is appended last.
                    if (it.isContainsGoods == 0) {
                        selectedList.add(
                            BillingItemProductEntity.createSpecialItem(
                                ProductStatusEnum.IS_CONTAINS_GOODS,
                                retailPrice = it.manHourTotalCost
                            )
                        )
                    } else {
                        it.commodity.forEach { commodity ->
                            selectedList.add(BillingItemProductEntity().also { product ->
                                product.id = commodity.commodityId
                                product.name = commodity.name
                                product.num = commodity.num
                                product.retailPrice = commodity.price
                                product.memberPrice = commodity.memberPrice
                                product.commodityBrandId = commodity.brandId
                                product.commoditySeriesId = commodity.seriesId
                            })
                        }
                        selectedList.add(
                            BillingItemProductEntity.createSpecialItem(
                                ProductStatusEnum.MAN_HOUR_TOTAL_COST,
                                retailPrice = it.manHourTotalCost
                            )
                        )
                    }
                } else {
                    selectedList.add(BillingItemProductEntity().also { product ->
                        product.id = it.priceId
                        product.name = it.factors
                        product.itemId = it.itemId
                        product.num = it.num
                        product.retailPrice = it.retailPrice
                        product.memberPrice = it.memberPrice
                        product.shareId = it.shareId
                    })
                }
                billingServiceEntity.selectedList = selectedList
                selectedServiceList.add(billingServiceEntity)
            }
        // Collects every related service of every selected service into one list; a null
        // relatedServices counts as empty.
        val allServices = selectedServiceList.flatMap {
            it.relatedServices ?: arrayListOf()
        }
        selectedServiceList.forEach {
            // A service is flagged when its c3Id matches the id of any related service in any
            // selected service; e.g. if service A lists a related id 5 and service B has c3Id 5, B
            // is flagged.
            it.isRelatedService = allServices.any { entity -> entity.id == it.c3Id }
        }
        //查询车辆信息
        ServiceLocator.getService(IVehicleService::class.java)
            ?.getTopVehicleInfo(plateNo)?.bindLifecycle(context.view.getLifecycleOwner())
            ?.onStart {
                // Loading is shown at start and dismissed in onFinish, so it is cleared whether
                // the lookup succeeds or fails.
                context.view.showLoading()
            }?.onFinish {
                context.view.dismissLoading()
            }?.onSuccess { wrapper ->
                val navigation = ServiceLocator.getService(IBillingService::class.java)
                    ?.toConfirmOrder(wrapper.topVehicleInfo, selectedServiceList, 0, 0, serviceConfig)
                // Navigation is null when the billing service is not registered or returns none;
                // then nothing happens after the loading is dismissed.
                if (navigation != null) {
                    context.navigate(navigation)
                }
            }?.onFailed { code, message ->
                context.view.showToast(message)
            }?.execute()
    }
}
