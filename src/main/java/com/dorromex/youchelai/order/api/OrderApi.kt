package com.dorromex.youchelai.order.api

import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.order.constant.EvaluationStatusEnum
import com.dorromex.youchelai.order.constant.InspectionStatusEnum
import com.dorromex.youchelai.order.constant.IntentionOrderStatusEnum
import com.dorromex.youchelai.order.constant.OrderPayStatusEnum
import com.dorromex.youchelai.order.constant.OrderQueryStatusEnum
import com.dorromex.youchelai.order.entity.OrderExceptionConfigEntity
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.entity.ThirdOrderListEntity
import com.dorromex.youchelai.order.entity.ThirdPartyDetailsEntity

/**
 * Requests of the order module. The tree names none of their paths: they follow the naming of the
 * app's other requests ("v1/<thing>/<action>", snake_case fields) and are guesses.
 */
object OrderApi {

    private fun <R : HttpRequest<R>> R.withAuth(): R = apply { HttpTool.addRequestHeaders(this, true) }

    /** A list parameter as the server reads it: comma-separated values, absent when empty. */
    private fun List<Int>.param(): String? = if (isEmpty()) null else joinToString(",")

    /**
     * 订单列表: one request for every order list (by status tab, by vehicle or customer, by filter,
     * by keyword). Null enums and empty lists are left out; the page is added by the paging helper.
     */
    fun getOrderList(
        plateNo: String = "",
        phone: String = "",
        orderTypes: ArrayList<Int> = arrayListOf(),
        queryStatus: OrderQueryStatusEnum? = null,
        payStatus: OrderPayStatusEnum? = null,
        evaluationStatus: EvaluationStatusEnum? = null,
        inspectionStatus: InspectionStatusEnum? = null,
        special: Int = 0,
        startTime: Long = 0L,
        endTime: Long = 0L,
        appletUid: Int = 0,
        isBelong: Int = 0,
        exceptionTypes: ArrayList<Int> = arrayListOf(),
        orderStatuses: ArrayList<Int> = arrayListOf(),
        keyword: String = "",
        isExamination: Int = 0,
    ): RequestInfo<OrderListEntity> =
        HttpUtil.get("v1/order/list")
            .addParam("plate_no", plateNo.ifEmpty { null })
            .addParam("phone", phone.ifEmpty { null })
            .addParam("order_type", orderTypes.param())
            .addParam("query_status", queryStatus?.value)
            .addParam("pay_status", payStatus?.value)
            .addParam("evaluation_status", evaluationStatus?.value)
            .addParam("inspection_status", inspectionStatus?.value)
            .addParam("special", special.takeIf { it != 0 })
            .addParam("start_time", startTime.takeIf { it != 0L })
            .addParam("end_time", endTime.takeIf { it != 0L })
            .addParam("applet_uid", appletUid.takeIf { it != 0 })
            .addParam("is_belong", isBelong.takeIf { it != 0 })
            .addParam("aberrant", exceptionTypes.param())
            .addParam("order_status", orderStatuses.param())
            .addParam("keyword", keyword.ifEmpty { null })
            .addParam("is_examination", isExamination.takeIf { it != 0 })
            .withAuth()
            .let { RequestInfo(it, ObjectParser(OrderListEntity::class.java)) }

    /** The order list for other modules: [getOrderList] with the page asked for ([pageNo], [pageSize]; 0: the server's). */
    fun listOrder(
        plateNo: String,
        phone: String,
        orderType: ArrayList<Int>,
        queryStatus: OrderQueryStatusEnum?,
        payStatus: OrderPayStatusEnum?,
        pageNo: Int,
        evaluationStatus: EvaluationStatusEnum?,
        inspectionStatus: InspectionStatusEnum?,
        pageSize: Int,
        keywords: String,
        startDate: Long,
        endDate: Long
    ): RequestInfo<OrderListEntity> {
        val request = getOrderList(
            plateNo, phone, orderType, queryStatus, payStatus, evaluationStatus, inspectionStatus,
            startTime = startDate, endTime = endDate, keyword = keywords
        )
        request.request.addParam("page", pageNo.takeIf { it > 0 })
        request.request.addParam("page_size", pageSize.takeIf { it > 0 })
        return request
    }

    /** 意向单列表 of [status] (null: all) in a time range (seconds; 0: open), matching [keyword]. */
    fun intentionOrderList(
        status: IntentionOrderStatusEnum?,
        startTime: Long,
        endTime: Long,
        keyword: String
    ): RequestInfo<OrderListEntity> =
        HttpUtil.get("v1/intentionOrder/list")
            .addParam("status", status?.status)
            .addParam("start_time", startTime.takeIf { it != 0L })
            .addParam("end_time", endTime.takeIf { it != 0L })
            .addParam("keyword", keyword.ifEmpty { null })
            .withAuth()
            .let { RequestInfo(it, ObjectParser(OrderListEntity::class.java)) }

    /** 三方订单列表 of [status] (0: all) in a time range, matching [keyword]. */
    fun getThirdOrderList(keyword: String, startTime: Long, endTime: Long, status: Int): RequestInfo<ThirdOrderListEntity> =
        HttpUtil.get("v1/thirdOrder/list")
            .addParam("keyword", keyword.ifEmpty { null })
            .addParam("start_time", startTime.takeIf { it != 0L })
            .addParam("end_time", endTime.takeIf { it != 0L })
            .addParam("status", status.takeIf { it != 0 })
            .withAuth()
            .let { RequestInfo(it, ObjectParser(ThirdOrderListEntity::class.java)) }

    /** 第三方核销码 [thirdId] 的详情: its write-off method and the services it recommends. */
    fun getThirdPartyDetails(thirdId: Int): RequestInfo<ThirdPartyDetailsEntity> =
        HttpUtil.get("v1/thirdOrder/detail")
            .addParam("id", thirdId)
            .withAuth()
            .let { RequestInfo(it, ObjectParser(ThirdPartyDetailsEntity::class.java)) }

    /** 还车: the parking lot and space the vehicle of order [orderId] was left in. */
    fun returnParkingSpace(orderId: String, parkingLot: String, parkingSpaceNo: String): RequestInfo<String> =
        HttpUtil.postJson("v1/order/returnParkingSpace")
            .addParam("order_id", orderId)
            .addParam("parking_lot", parkingLot)
            .addParam("parking_space_no", parkingSpaceNo)
            .withAuth()
            .let { RequestInfo(it, StringParser()) }

    /** 订单设置: the abnormal-order reminders (not entered, not constructed) and the printing settings. */
    fun fetchConfig(): RequestInfo<OrderExceptionConfigEntity> =
        HttpUtil.get("v1/order/config")
            .withAuth()
            .let { RequestInfo(it, ObjectParser(OrderExceptionConfigEntity::class.java)) }

    /** Saves the order settings [config]. */
    fun saveConfig(config: OrderExceptionConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/order/config")
            .addParam("enter_remind", config.enterRemind)
            .addParam("construction_remind", config.constructionRemind)
            .addParam("printer_num", config.printerNum)
            .withAuth()
            .let { RequestInfo(it, StringParser()) }
}
