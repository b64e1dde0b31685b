/*
 * Handles submitParkingSpaceInfo by passing the order id, parking lot and spot number to the order
 * service's confirmParkingSpace. When its completion callback runs, an empty JSON object is
 * emitted under the emit name.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

/**
 * 追加停车位置
 */
class SubmitParkingSpaceInfoNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    override fun getMethodName(): String = "submitParkingSpaceInfo"

    override fun onInvoke(args: JSONObject) {

        ServiceLocator.getService(IOrderService::class.java)
            ?.confirmParkingSpace(
                context.view,
                args.getString("orderId"),
                args.getString("parkingLot"),
                args.getString("parkingSpotNo")
            ) {
                // The empty object only signals completion, and no result data reaches the page.
                context.bridge?.emit(args.getString("emit"), JSONObject().toString())

            }
    }
}
