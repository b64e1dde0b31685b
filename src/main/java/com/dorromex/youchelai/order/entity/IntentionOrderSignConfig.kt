package com.dorromex.youchelai.order.entity

/**
 * 意向单确认签字 setting of the merchant: on ([state] 1) or off (0), and the services it does not
 * apply to ([list]; the page sums them up as "适用除…其他服务").
 */
class IntentionOrderSignConfig(
    var state: Int = 0,
    var list: ArrayList<Service> = ArrayList(),
) {
    /** A service left out of the signing: its [id] and [name]. */
    class Service(
        var id: Int = 0,
        var name: String = "",
    )
}
