package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.google.gson.annotations.SerializedName

/**
 * A third-party platform's order (an appointment made on another platform): the order's own
 * fields plus its number, its state there ([svcStatus] 1: to be confirmed, 2: confirmed), the
 * platform's name and the vehicle's model.
 */
class ThirdOrderItemEntity(
    @SerializedName("order_sn")
    var orderSn: String = "",
    @SerializedName("svc_status")
    var svcStatus: Int = 0,
    @SerializedName("tripartite_source")
    var tripartiteSource: String = "",
    @SerializedName("brand_id")
    var brandId: String = "",
    @SerializedName("style_id")
    var styleId: String = "",
    @SerializedName("style_name")
    var styleName: String = "",
) : OrderItemEntity()
