/*
 * Builds the GET request for one order's detail by its order number, adds the app's common headers
 * and parses the response into an OrderDetailEntity.
 */
package com.dorromex.youchelai.member.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.member.entity.OrderDetailEntity

/** 积分/开通会员订单的详情（路径按本应用其他请求的写法推定） */
object OrderDetailRequest {
    fun request(orderSn: String): RequestInfo<OrderDetailEntity> =
        HttpUtil.get("v1/member/scoreOrderDetail")
            .addParam("order_sn", orderSn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(OrderDetailEntity::class.java)) }
}
