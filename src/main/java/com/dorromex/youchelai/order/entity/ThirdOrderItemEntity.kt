package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.google.gson.annotations.SerializedName

/**
 * A third-party platform's order (an appointment made on another platform): the order's own
 * fields plus its number, its state there ([svcStatus] 1: to be confirmed, 2: confirmed), the
 * platform's name and the vehicle's model.
 */
class ThirdOrderItemEntity(
    @SerializedName("tripartite_source")
    var tripartiteSource: String = "",
    @SerializedName("brand_id")
    var brandId: String = "",
    @SerializedName("style_id")
    var styleId: String = "",
    @SerializedName("style_name")
    var styleName: String = "",
) : OrderItemEntity() {
    /**
     * The order's number and state are the base's `order_sn` and `svc_status` ([orderId],
     * [orderStatus]) under this list's names: a second field under the same JSON names would make
     * Gson refuse the whole page.
     */
    var orderSn: String
        get() = orderId
        set(value) { orderId = value }

    var svcStatus: Int
        get() = orderStatus
        set(value) { orderStatus = value }
}
