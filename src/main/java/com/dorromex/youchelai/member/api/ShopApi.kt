package com.dorromex.youchelai.member.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.member.entity.ShopEntity

/**
 * The shops a membership setting can cover. The path follows the naming of the app's other
 * requests; the real server's path is not known.
 */
object ShopApi {
    fun getShopList(): RequestInfo<ArrayList<ShopEntity>> =
        HttpUtil.get("v1/member/shopList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ShopEntity::class.java)) }
}
