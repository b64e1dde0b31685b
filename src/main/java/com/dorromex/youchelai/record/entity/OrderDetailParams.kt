package com.dorromex.youchelai.record.entity

/**
 * 打开一条记录的详情：业务编号 [type]、订单号 [orderSn]、报告编号 [reportNumber]、来源 [source]。
 */
class OrderDetailParams {
    var type: Int = 0
    var orderSn: String = ""
    var reportNumber: String = ""
    var source: Int = 0
}
