package com.dorromex.youchelai.search.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.search.entity.SearchEntity
import com.dorromex.youchelai.search.entity.SearchVehicleEntity

/**
 * Requests of the search screens: the shop's recent plate numbers and phone numbers, and the
 * search by keyword. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object SearchRepository {
    /** 门店最近的车牌号 */
    fun getPlateNos(): RequestInfo<ArrayList<PlateNoEntity>> =
        HttpUtil.get("v1/search/plateNos")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(PlateNoEntity::class.java)) }

    /** 门店最近的手机号（第 [page] 页） */
    fun getPhoneSuggestions(page: Int): RequestInfo<ArrayList<String>> =
        HttpUtil.get("v1/search/phones")
            .addParam("page", page)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(String::class.java)) }

    /** 按车牌号、手机号或姓名搜索客户车辆；[type] 限定搜索的内容（0 不限） */
    fun searchKeyword(keyword: String, type: Int = 0): RequestInfo<ArrayList<SearchEntity>> =
        HttpUtil.get("v1/search/keyword")
            .addParam("keyword", keyword)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(SearchEntity::class.java)) }

    /** 开卡时按手机号搜索客户（第 [page] 页） */
    fun searchCard(keyword: String, page: Int): RequestInfo<ArrayList<SearchEntity>> =
        HttpUtil.get("v1/search/card")
            .addParam("keyword", keyword)
            .addParam("page", page)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(SearchEntity::class.java)) }

    /** 按车牌（省份简称 [province] + 号码 [plateNum]）查门店的车辆 */
    fun searchVehicle(province: String, plateNum: String): RequestInfo<SearchVehicleEntity> =
        HttpUtil.get("v1/search/vehicle")
            .addParam("sf", province)
            .addParam("hphm", plateNum)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(SearchVehicleEntity::class.java)) }
}
