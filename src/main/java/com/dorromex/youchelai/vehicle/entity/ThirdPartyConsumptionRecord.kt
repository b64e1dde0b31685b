package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * A vehicle's consumption at another shop or platform, as the shop recorded it: where ([source]),
 * how many times ([num]), the amount (fen), the first and last consumption (millis, 0 = unknown)
 * and a remark; [createdTime] when it was recorded.
 */
class ThirdPartyConsumptionRecord(
    var id: Int = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0L,
    var source: String = "",
    var num: Int = 0,
    var amount: Long = 0L,
    @SerializedName("first_consumption_time")
    var firstConsumptionTime: Long = 0L,
    @SerializedName("last_consumption_time")
    var lastConsumptionTime: Long = 0L,
    var remark: String = ""
)
