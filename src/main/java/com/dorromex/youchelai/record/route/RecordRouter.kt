package com.dorromex.youchelai.record.route

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.record.entity.OrderDetailParams
import com.dorromex.youchelai.record.entity.QueryRecordParam

/**
 * The record group's routes and the extras each page reads ("plate_no", "condition").
 */
object RecordRouter {
    /** 查询记录（全部、失败、成功三个页签）：参数中的车牌 */
    fun toRecord(param: QueryRecordParam): RouteNavigation = toRecord(param.plateNo)

    /** 查询记录：车牌 [plateNo]（空为全部车辆） */
    fun toRecord(plateNo: String): RouteNavigation =
        RouteNavigation("/record/queryRecord").putString("plate_no", plateNo)

    /** 报价记录（全部、已报价、已支付、已过期四个页签），打开 [condition] 对应的页签 */
    fun toRecord(plateNo: String, condition: String): RouteNavigation =
        RouteNavigation("/record/quoteRecord").putString("plate_no", plateNo).putString("condition", condition)

    /** 查询记录的一个页签 */
    fun queryFragment(plateNo: String, condition: String): Fragment =
        RouteNavigation("/record/queryRecordDetail").putString("plate_no", plateNo)
            .putString("condition", condition).getFragment()

    /** 报价记录的一个页签 */
    fun quoteFragment(plateNo: String, condition: String): Fragment =
        RouteNavigation("/record/quoteRecordDetail").putString("plate_no", plateNo)
            .putString("condition", condition).getFragment()

    /** 一条查询成功的记录的详情：它的订单 */
    fun detailRoute(params: OrderDetailParams): RouteNavigation? = OrderRouter.createNavigator(params)
}

/** 一条记录的订单详情，按它的订单号打开 */
fun OrderRouter.createNavigator(params: OrderDetailParams): RouteNavigation? = navigateToOrderBySn(params.orderSn)
