package com.dorromex.youchelai.home.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.user.entity.CashFlowPage

/**
 * Requests of the merchant's cash flow: the flow between two times, the shops it can be filtered
 * by.
 */
object CashFlowRepository {
    /**
     * 资金流水: one page of the flow between [startTime] and [endTime] (seconds) of the shops
     * [shopIds] and the kinds [types] (empty: all), with its totals.
     */
    fun getCashFlowList(
        startTime: Long,
        endTime: Long,
        shopIds: ArrayList<Int>,
        types: ArrayList<Int>
    ): RequestInfo<CashFlowPage> {
        return HttpUtil.postJson("v1/merchant/cashFlow")
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("shop_ids", shopIds)
            .addParam("trade_types", types)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CashFlowPage::class.java)) }
    }

    /** The merchant's shops */
    fun getShopList(): RequestInfo<ArrayList<ShopInfoEntity>> {
        return HttpUtil.get("v1/merchant/shops")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ShopInfoEntity::class.java)) }
    }
}
