/*
 * Registers the scan service at /scan/service and builds each navigation by passing
 * ScanRouteUtil.toScan an action value from ScanActionEnum together with a JSON object holding
 * that action's arguments.
 */
package com.dorromex.youchelai.scan.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.scan.constant.ScanActionEnum
import org.json.JSONException
import org.json.JSONObject
import com.dorromex.youchelai.scan.tool.ScanRouteUtil

@Route(path = "/scan/service")
class ScanServiceImpl : IScanService {
    override fun readCard(cardType: Int): RouteNavigation {
        return ScanRouteUtil.toScan(
            ScanActionEnum.READ_CARD.value,
            JSONObject().put("card_type", cardType)
        )
    }

    @Throws(JSONException::class)
    override fun openCabinetBox(orderId: String, isSaveKey: Boolean): RouteNavigation {
        // These keys match the order_id and is_save_key that OpenCabinetBoxAction reads from its
        // args.
        return ScanRouteUtil.toScan(
            ScanActionEnum.OPEN_CABINET_BOX.value,
            JSONObject().put("order_id", orderId).put("is_save_key", isSaveKey)
        )
    }
}
