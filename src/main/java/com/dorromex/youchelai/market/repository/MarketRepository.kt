package com.dorromex.youchelai.market.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.market.entity.C3Service
import com.dorromex.youchelai.market.entity.MarketServiceItem
import com.dorromex.youchelai.market.entity.ServiceC1
import com.dorromex.youchelai.market.entity.ServiceList

/**
 * Requests of the service market. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object MarketRepository {
    /** 服务分类树（一级到三级） */
    fun fetchCategories(): RequestInfo<ArrayList<ServiceC1>> =
        HttpUtil.get("v1/market/categories")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceC1::class.java)) }

    /** 本市可筛选的区域名 */
    fun fetchAreas(): RequestInfo<ArrayList<String>> =
        HttpUtil.get("v1/market/areas")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(String::class.java)) }

    /**
     * 市场服务：[keyword] 搜索词，[c3Ids] 选中的三级分类，[areas] 选中的区域，[types] 选中的服务类型，
     * [sortType] 排序方式（1 到 5，按 market_sort 的顺序）
     */
    fun filterServices(
        keyword: String,
        c3Ids: List<Int>,
        areas: List<String>,
        types: List<Int>,
        sortType: Int
    ): RequestInfo<ArrayList<MarketServiceItem>> =
        HttpUtil.postJson("v1/market/services")
            .addParam("keyword", keyword)
            .addParam("c3_ids", ArrayList(c3Ids))
            .addParam("areas", ArrayList(areas))
            .addParam("types", ArrayList(types))
            .addParam("sort_type", sortType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(MarketServiceItem::class.java)) }

    /** 本店发布到市场的服务（按三级分类分组） */
    fun fetchServices(): RequestInfo<ArrayList<C3Service>> =
        HttpUtil.get("v1/market/published")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(C3Service::class.java)) }

    /** 本店已启用的市场服务（一级分类 → 二级分组 → 三级服务 → 项目） */
    fun fetchEnabledServices(): RequestInfo<ServiceList> =
        HttpUtil.get("v1/market/enabled")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ServiceList::class.java)) }

    /** 服务市场列表（名称） */
    fun marketList(): RequestInfo<ArrayList<String>> =
        HttpUtil.get("v1/market/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(String::class.java)) }
}
