/*
 * Registers the record service at the route path /record/service and answers every navigation
 * method by delegating to RecordRouter's toRecord overloads, imported here as RecordRouteUtil.
 */
package com.dorromex.youchelai.record.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.record.entity.QueryRecordParam
import com.dorromex.youchelai.record.route.RecordRouter as RecordRouteUtil

@Route(path = "/record/service")
class RecordServiceImpl : IRecordService {
    override fun toRecordByParam(param: QueryRecordParam): RouteNavigation {
        return RecordRouteUtil.toRecord(param)
    }

    override fun toPlateRecord(plateNo: String): RouteNavigation {
        return RecordRouteUtil.toRecord(plateNo)
    }

    override fun toQuoteRecord(plateNo: String, condition: String): RouteNavigation {
        return RecordRouteUtil.toRecord(plateNo, condition)
    }

    /**
     * The empty plate passed here is how this method asks toRecord for the record list of all
     * vehicles.
     */
    override fun recordNavigation(): RouteNavigation = RecordRouteUtil.toRecord("")

    /**
     * This alias reuses toPlateRecord, and toQuote below reuses toQuoteRecord with an empty
     * condition.
     */
    override fun toQueryRecord(plateNo: String): RouteNavigation = toPlateRecord(plateNo)

    override fun toQuote(plateNo: String): RouteNavigation = toQuoteRecord(plateNo, "")
}
