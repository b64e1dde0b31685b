/*
 * Turns services sent by the web page into a native billing screen. The services array is parsed
 * into billing service entities and the vehicle is looked up by plate number, with a loading
 * indicator. On success, each service gets its selected items filled in. The native billing
 * service then builds a route from the vehicle details, the product list and the services, and the
 * page navigates to it.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

class ConsCaseToBillNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    override fun getMethodName() = "consCaseToBill"

    override fun onInvoke(args: JSONObject) {
        val plateNo = args.getString("plate_no")

        val services = args.getJSONArray("services").toString()
        // A null parse result ends the call quietly, with no request and no toast.
        val serviceList = JsonUtil.parseList(services, BillingServiceEntity::class.java) ?: return

        val service = ServiceLocator.getService(IBillingService::class.java) ?: return
        service.queryVehicleInfo(plateNo).bindLifecycle(context.view.getLifecycleOwner())
            .onStart { context.view.showLoading() }
            .onFinish { context.view.dismissLoading() }
            .onSuccess {
                val vehicleDetail = it.topVehicleInfo
                val productList = it.list

                serviceList.forEach { serv ->
                    if (serv.pricing >= PricingEnum.PURE_HOUR.pricing) {
                        serv.selectedList = arrayListOf(
                            BillingItemProductEntity.createSpecialItem(
                                ProductStatusEnum.IS_CONTAINS_GOODS,
                                retailPrice = serv.manHourCost,
                                num = 1
                            )
                        )
                    } else {
                        // Other services select every listed product with its quantity set to 1; a
                        // null list gives an empty selection.
                        serv.selectedList = (serv.list ?: arrayListOf()).onEach { item -> item.num = 1 }
                    }
                }

                // The last argument is the id of the first returned product, or 0 when the product
                // list is empty.
                val route = service.toBillingServiceList(
                    vehicleDetail,
                    productList,
                    serviceList,
                    productList.firstOrNull()?.id ?: 0
                )
                context.navigate(route)
            }
            .onFailed { _, message ->
                context.view.showToast(message)
            }
            .execute()
    }
}
