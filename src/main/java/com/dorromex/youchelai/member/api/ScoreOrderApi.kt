package com.dorromex.youchelai.member.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.member.entity.ScoreOrderPage

/**
 * 等级开通（积分）订单。The tree names no path for these; they follow the app's other requests.
 */
object ScoreOrderApi {
    /** 订单列表：关键字 [keyword]，开始/结束时间 [startTime]、[endTime]（秒，0 为不限） */
    fun fetchScoreOrders(keyword: String, startTime: Long, endTime: Long): RequestInfo<ScoreOrderPage> =
        HttpUtil.get("v1/member/scoreOrders")
            .addParam("keyword", keyword)
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ScoreOrderPage::class.java)) }

}
