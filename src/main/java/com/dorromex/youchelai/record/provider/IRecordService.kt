package com.dorromex.youchelai.record.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import recordparam.QueryRecordParam

interface IRecordService : IServiceProvider {
    fun toRecordByParam(param: QueryRecordParam): RouteNavigation

    fun toPlateRecord(plateNo: String): RouteNavigation

    /**
     * Both arguments default to empty, so callers may pass only what they have.
     */
    fun toQuoteRecord(plateNo: String = "", condition: String = ""): RouteNavigation
}
