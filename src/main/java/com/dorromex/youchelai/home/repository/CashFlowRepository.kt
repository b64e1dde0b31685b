package com.dorromex.youchelai.home.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser

/**
 * Requests of the merchant's cash flow screens beside the flow itself (user's BankCardRepository):
 * the shops the flow can be filtered by.
 */
object CashFlowRepository {
    /** The merchant's shops */
    fun getShopList(): RequestInfo<ArrayList<ShopInfoEntity>> {
        return HttpUtil.get("v1/merchant/shops")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ShopInfoEntity::class.java)) }
    }
}
