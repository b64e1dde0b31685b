package com.dorromex.youchelai.construction.repository

import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.converter.Converter
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.construction.entity.ConstructionFilterEntity
import com.dorromex.youchelai.construction.entity.ConstructionPageEntity

/**
 * The work-order requests of the construction module: the lists, the service filter and deleting
 * an order. The tree names none of these paths; they are guessed in the app's
 * "v1/<thing>/<action>" style (see the README, Module construction).
 */
object ConstructionRepository {
    internal fun <T> withHeaders(request: HttpRequest<*>, converter: Converter<T>) =
        request.also { HttpTool.addRequestHeaders(it, true) }.let { RequestInfo(it, converter) }

    /**
     * One page of work orders in [state] (0 all) of order type [type] (0 all), narrowed to the
     * services [ids] (as the list's text, "[3, 7]"; "[]" for none) and to [search] (a plate or a
     * keyword; empty for none). The paging helper adds the page.
     */
    fun getList(state: Int, type: Int, ids: String, search: String): RequestInfo<ConstructionPageEntity> =
        withHeaders(
            HttpUtil.get("v1/construction/list")
                .addParam("state", state)
                .addParam("type", type)
                .addParam("c3_ids", ids)
                .addParam("search", search),
            ObjectParser(ConstructionPageEntity::class.java)
        )

    /** The search page's results: the same list, asked with a keyword. */
    fun searchConstructions(state: Int, type: Int, ids: String, search: String) = getList(state, type, ids, search)

    /** The service filter: the categories with their nodes, and the services under them. */
    fun getServices(): RequestInfo<ConstructionFilterEntity> =
        withHeaders(HttpUtil.get("v1/construction/filter"), ObjectParser(ConstructionFilterEntity::class.java))

    fun getConstructionFilter() = getServices()

    /** Deletes the work order [orderId] (its service [c3Id]) for [reason]. */
    fun deleteOrder(orderId: Int, c3Id: Int, reason: String): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/construction/delete")
                .addParam("id", orderId)
                .addParam("c3_id", c3Id)
                .addParam("cause", reason),
            StringParser()
        )

    /** The reasons a work order may be deleted for. */
    fun getDeleteReasons(): RequestInfo<ArrayList<String>> =
        withHeaders(HttpUtil.get("v1/construction/deleteReasons"), ListParser(String::class.java))
}
