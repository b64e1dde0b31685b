/*
 * Declares the navigation entry points into the record pages, and each method returns a
 * RouteNavigation that describes its target page.
 */
package com.dorromex.youchelai.record.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.record.entity.QueryRecordParam

interface IRecordService : IServiceProvider {
    fun toRecordByParam(param: QueryRecordParam): RouteNavigation

    fun toPlateRecord(plateNo: String): RouteNavigation

    /**
     * Both arguments default to empty strings, so callers may pass only a plate or nothing at all.
     */
    fun toQuoteRecord(plateNo: String = "", condition: String = ""): RouteNavigation

    /** 查询记录（全部车辆），个人中心的"查询记录"打开它 */
    fun recordNavigation(): RouteNavigation

    /** 一个车牌的查询记录 */
    fun toQueryRecord(plateNo: String): RouteNavigation

    /** 一个车牌的报价记录（全部） */
    fun toQuote(plateNo: String): RouteNavigation
}
