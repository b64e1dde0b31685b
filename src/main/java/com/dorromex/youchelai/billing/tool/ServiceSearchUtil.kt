package com.dorromex.youchelai.billing.tool

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.billing.entity.SearchServiceEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser

/**
 * The service search of the custom service screen. The path follows the naming of the app's
 * other requests; the real server's path is not known.
 */
object ServiceSearchUtil {
    /** 按关键词搜服务 */
    fun searchService(keyword: String): RequestInfo<ArrayList<SearchServiceEntity>> =
        HttpUtil.get("v1/service/search")
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(SearchServiceEntity::class.java)) }
}
