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
import com.dorromex.youchelai.order.entity.CommentPageEntity
import com.dorromex.youchelai.order.entity.OrderExceptionConfigEntity
import com.dorromex.youchelai.order.entity.SettingConfig
import com.dorromex.youchelai.order.entity.TabItem
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.entity.QuickCabinetOrderEntity
import com.dorromex.youchelai.order.entity.QuickCabinetOrderPageEntity
import com.dorromex.youchelai.order.entity.SharedOrderListEntity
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

    /** 共享订单 matching [keyword] (a plate number; empty: all). */
    fun getSharedOrderList(keyword: String): RequestInfo<SharedOrderListEntity> =
        HttpUtil.get("v1/sharedOrder/list")
            .addParam("keyword", keyword.ifEmpty { null })
            .withAuth()
            .let { RequestInfo(it, ObjectParser(SharedOrderListEntity::class.java)) }

    /** 快速钥匙柜订单 of the state [status] (the tab, 0: all) in a time range, matching [plateNo]. */
    fun getQuickCabinetOrderPage(status: Int, startTime: Long, endTime: Long, plateNo: String): RequestInfo<QuickCabinetOrderPageEntity> =
        HttpUtil.get("v1/cabinetOrder/list")
            .addParam("status", status.takeIf { it != 0 })
            .addParam("start_time", startTime.takeIf { it != 0L })
            .addParam("end_time", endTime.takeIf { it != 0L })
            .addParam("plate_no", plateNo.ifEmpty { null })
            .withAuth()
            .let { RequestInfo(it, ObjectParser(QuickCabinetOrderPageEntity::class.java)) }

    /** 评价列表 matching [keyword], of the kind [type] (the filter's position: 0 all), of [shopIds] (empty: every shop). */
    fun getCommentList(keyword: String, type: Int, shopIds: ArrayList<Int>): RequestInfo<CommentPageEntity> =
        HttpUtil.get("v1/comment/list")
            .addParam("keyword", keyword.ifEmpty { null })
            .addParam("type", type.takeIf { it != 0 })
            .addParam("shop_ids", shopIds.param())
            .withAuth()
            .let { RequestInfo(it, ObjectParser(CommentPageEntity::class.java)) }

    /** 评价选项: the tabs customers may pick when reviewing. */
    fun getCommentTabs(): RequestInfo<ArrayList<TabItem>> =
        HttpUtil.get("v1/comment/tabs")
            .withAuth()
            .let { RequestInfo(it, ListParser(TabItem::class.java)) }

    /** 钥匙柜设置 of the shop (its cabinet screen advertising). */
    fun getSettingConfig(): RequestInfo<SettingConfig> =
        HttpUtil.get("v1/cabinetOrder/config")
            .withAuth()
            .let { RequestInfo(it, ObjectParser(SettingConfig::class.java)) }

    /** 订单统计 of the order type [type] (0: all) between [startTime] and [endTime] (seconds). */
    fun getOrderStatistics(type: Int, startTime: Long, endTime: Long): RequestInfo<com.dorromex.youchelai.order.entity.OrderCountEntity> =
        HttpUtil.get("v1/order/statistics")
            .addParam("order_type", type)
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .withAuth()
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.order.entity.OrderCountEntity::class.java)) }

    /** 钥匙柜订单 by state between [startTime] and [endTime] (seconds). */
    fun getPieStatistics(startTime: Long, endTime: Long): RequestInfo<com.dorromex.youchelai.order.entity.OrderStatisticsEntity> =
        HttpUtil.get("v1/cabinetOrder/statistics")
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .withAuth()
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.order.entity.OrderStatisticsEntity::class.java)) }

    /**
     * 快速预约 in the states [statuses] (empty: all), of [plateNo] or the customer [phone] (empty:
     * any), of the applet user [appletUid] (0: any).
     */
    fun reserveList(statuses: ArrayList<Int>, plateNo: String, phone: String, appletUid: Int): RequestInfo<com.dorromex.youchelai.order.entity.ReserveListParams> =
        HttpUtil.get("v1/reserve/list")
            .addParam("status", statuses.param())
            .addParam("plate_no", plateNo.ifEmpty { null })
            .addParam("phone", phone.ifEmpty { null })
            .addParam("applet_uid", appletUid.takeIf { it != 0 })
            .withAuth()
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.order.entity.ReserveListParams::class.java)) }

    /** 快速预约详情 of the appointment [id]. */
    fun reserveDetail(id: Int): RequestInfo<com.dorromex.youchelai.order.entity.ReserveDetailEntity> =
        HttpUtil.get("v1/reserve/detail")
            .addParam("id", id)
            .withAuth()
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.order.entity.ReserveDetailEntity::class.java)) }

    /** Cancels the appointment [id] for [reason]. */
    fun cancelReserve(id: Int, reason: String): RequestInfo<String> =
        HttpUtil.postJson("v1/reserve/cancel")
            .addParam("id", id)
            .addParam("cancel_remark", reason)
            .withAuth()
            .let { RequestInfo(it, StringParser()) }

    /** 订单列表配置: the order states the shop's order list shows as tabs. */
    fun getOrderListConfig(): RequestInfo<com.dorromex.youchelai.order.entity.OrderListConfig> =
        HttpUtil.get("v1/order/listConfig")
            .withAuth()
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.order.entity.OrderListConfig::class.java)) }

    /** 质检意见 phrases the inspector may pick. */
    fun listOpinionAdjectives(): RequestInfo<ArrayList<String>> =
        HttpUtil.get("v1/order/qualityPhrases")
            .withAuth()
            .let { RequestInfo(it, ListParser(String::class.java)) }

    /** Saves the quality-inspection remarks [opinions] of order [orderId] ([shareOrder]: a shared order's). */
    fun submitQualityOpinions(orderId: String, opinions: ArrayList<com.dorromex.youchelai.order.entity.OpinionItem>, shareOrder: Boolean): RequestInfo<String> =
        HttpUtil.postJson("v1/order/qualityOpinion")
            .addParam("order_id", orderId)
            .addParam("opinions", opinions)
            .addParam("is_share_order", if (shareOrder) 1 else 0)
            .withAuth()
            .let { RequestInfo(it, StringParser()) }

    /**
     * 新建快速钥匙柜订单: the customer ([phone], [name]), the vehicle [plateNo], the amount to
     * collect ([amount], in cents) and a remark; the order made comes back.
     */
    fun createOrder(phone: String, name: String, plateNo: String, amount: Int, remark: String): RequestInfo<QuickCabinetOrderEntity> =
        HttpUtil.postJson("v1/cabinetOrder/create")
            .addParam("contact_phone", phone)
            .addParam("contact_name", name)
            .addParam("plate_no", plateNo)
            .addParam("amount", amount)
            .addParam("remark", remark)
            .withAuth()
            .let { RequestInfo(it, ObjectParser(QuickCabinetOrderEntity::class.java)) }

    /** 车辆识别 of the vehicle [plateNo] (its details and the tyre details still missing). */
    fun recognize(plateNo: String): RequestInfo<com.dorromex.youchelai.order.entity.RecognizeResult> =
        HttpUtil.get("v1/order/recognizeVehicle")
            .addParam("plate_no", plateNo)
            .withAuth()
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.order.entity.RecognizeResult::class.java)) }

    /**
     * 上传照片 of the order [orderId] of the kind [type] (1 pick-up, 2 at pick-up, 3 construction,
     * 4 parts, 5 construction effect, 7 return): the photos' addresses [images], with the remark
     * (or the mileage), where the vehicle was left ([parkingLot], [parkingSpotNo]), the note to the
     * owner ([signature]; [sortType] 1: sent to the owner), the vehicle ([vehicleId], [vehicleType])
     * and whether the photos were compressed.
     */
    fun uploadPhoto(
        orderId: String,
        type: Int,
        images: List<String>,
        remark: String = "",
        parkingLot: String = "",
        parkingSpotNo: String = "",
        signature: String = "",
        sortType: Int = 0,
        vehicleId: String = "",
        vehicleType: String = "",
        isCompress: Boolean = false,
    ): RequestInfo<String> =
        HttpUtil.postJson("v1/order/uploadPhoto")
            .addParam("order_id", orderId)
            .addParam("type", type)
            .addParam("images", images)
            .addParam("remark", remark)
            .addParam("parking_lot", parkingLot.ifEmpty { null })
            .addParam("parking_space_no", parkingSpotNo.ifEmpty { null })
            .addParam("signature", signature.ifEmpty { null })
            .addParam("sort_type", sortType)
            .addParam("plate_no", vehicleId.ifEmpty { null })
            .addParam("vehicle_type", vehicleType.ifEmpty { null })
            .addParam("is_compress", if (isCompress) 1 else 0)
            .withAuth()
            .let { RequestInfo(it, StringParser()) }

    /** 意向单确认签字 setting of the merchant (its state and the services left out). */
    fun loadIntentionOrderSignConfig(): RequestInfo<com.dorromex.youchelai.order.entity.SignInfoEntity> =
        HttpUtil.get("v1/intentionOrder/signConfig")
            .withAuth()
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.order.entity.SignInfoEntity::class.java)) }

    /** [loadIntentionOrderSignConfig] under the name the intention-order settings call it by. */
    fun getSignInfo() = loadIntentionOrderSignConfig()

    /** Saves the 意向单确认签字 setting [config]: its state and the services left out. */
    fun saveIntentionOrderSignConfig(config: com.dorromex.youchelai.order.entity.SignInfoEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/intentionOrder/signConfig")
            .addParam("state", config.state)
            .addParam("list", config.list)
            .withAuth()
            .let { RequestInfo(it, StringParser()) }
}
