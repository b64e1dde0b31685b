package com.dorromex.youchelai.order.entity

import com.google.gson.annotations.SerializedName

/** 钥匙柜订单统计: the cabinet orders of a period by state, for the pie chart. */
class OrderStatisticsEntity(
    @SerializedName("total_num")
    var totalNum: Int = 0,
    @SerializedName("save_num")
    var saveNum: Int = 0,
    @SerializedName("fetch_num")
    var fetchNum: Int = 0,
    @SerializedName("complete_num")
    var completeNum: Int = 0,
    @SerializedName("cancel_num")
    var cancelNum: Int = 0,
)
