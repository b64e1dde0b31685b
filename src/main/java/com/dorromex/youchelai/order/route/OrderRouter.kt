package com.dorromex.youchelai.order.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.order.list.OrderRemarkDialog
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.order.parking.ReturnVehicleParkingSpaceDialog
import org.json.JSONObject
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.order.constant.EvaluationStatusEnum
import com.dorromex.youchelai.order.constant.InspectionStatusEnum
import com.dorromex.youchelai.order.constant.IntentionOrderStatusEnum
import com.dorromex.youchelai.order.constant.OrderPayStatusEnum
import com.dorromex.youchelai.order.constant.OrderQueryStatusEnum
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import com.dorromex.youchelai.order.list.CabinetLiveFragment
import com.dorromex.youchelai.order.list.CabinetPlayBackFragment
import com.dorromex.youchelai.order.list.IntentionOrderListFragment
import java.util.ArrayList

/**
 * The order module's pages, by the route each is registered under and the extras each reads.
 * The *Path members give the simple class name of a screen, which the home screen looks for on the
 * activity stack before opening the matching route again (by name: the screens are reached through
 * their routes).
 */
object OrderRouter {

    /** 质检订单 */
    fun getOrderCenterPath(): String = "QualityInspectionOrderListActivity"

    fun navigateToOrderRecord() = RouteNavigation("/order/qualityInspectionOrder")

    /** 评价 */
    fun getOrderServicePath(): String = "CommentActivity"

    fun navigateToOrderList() = RouteNavigation("/order/comment")

    /** 钥匙柜订单 */
    fun getOrderDetailPath(): String = "CabinetOrderActivity"

    fun navigateToOrderSearch() = RouteNavigation("/order/cabinetOrder")

    /** 快速预约 */
    fun getOrderListPath(): String = "ReserveListActivity"

    fun navigateToOrderPayment() = RouteNavigation("/order/reserve/list")

    /** 预约订单 */
    fun getOrderPhotoPath(): String = "AppointmentOrderListActivity"

    fun navigateToOrderHistory() = RouteNavigation("/order/appointmentOrder")

    /** 全部订单; the page reads no extra, so [flag] is not passed on. */
    fun getOrderPayPath(): String = "OrderActivity"

    @Suppress("UNUSED_PARAMETER")
    fun toOrder(flag: Boolean = false) = RouteNavigation("/order/allOrder")

    /** 共享订单: [type] is the action the page takes on [jsonStr] (a push's extra). */
    fun getOrderMainPath(): String = "SharedOrderListActivity"

    fun toSharedOrder(type: Int = 0, jsonStr: String = "") =
        RouteNavigation("/order/sharedOrder").putInt("action", type).putString("json", jsonStr)

    /**
     * The order list of a vehicle or customer ([type] is the list's source: 1 and 2 for lists
     * embedded in other pages, 3 for applet orders), or of a mini-program user ([appletUid], 0: any).
     * The list pages itself, so [pageNo] and [pageSize] are not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getOrderListFragment(
        plateNo: String = "",
        phone: String = "",
        orderType: ArrayList<Int> = ArrayList(),
        queryStatus: OrderQueryStatusEnum? = null,
        payStatus: OrderPayStatusEnum? = null,
        evaluationStatus: EvaluationStatusEnum? = null,
        inspectionStatus: InspectionStatusEnum? = null,
        pageNo: Int = 0,
        pageSize: Int = 0,
        type: Int = 0,
        appletUid: Int = 0,
    ): Fragment = RouteNavigation("/order/orderList")
        .putString("plate_no", plateNo)
        .putString("phone", phone)
        .putSerializable("order_type", orderType)
        .putSerializable("order_query_status", queryStatus)
        .putSerializable("order_pay_status", payStatus)
        .putSerializable("evaluation_Status", evaluationStatus)
        .putSerializable("inspectionStatus", inspectionStatus)
        .putInt("source", type)
        .putInt("applet_uid", appletUid)
        .getFragment()

    /** 订单统计 of one order type. */
    fun statisticsRouteOf(orderType: OrderTypeEnum) =
        RouteNavigation("/order/statistics").putSerializable("order_type", orderType)

    fun statisticsFragment(): Fragment = RouteNavigation("/order/statisticsFragment").getFragment()

    /** 订单统计 of one order type (the statistics page's content; the page reads common's type). */
    fun statisticsFragment(orderType: OrderTypeEnum): Fragment = RouteNavigation("/order/statisticsFragment")
        .putSerializable(
            "order_type",
            com.dorromex.youchelai.common.constant.OrderTypeEnum.entries.firstOrNull { it.type == orderType.type }
        )
        .getFragment()

    /** 订单搜索; the comment list has its own search page. */
    fun searchRoute(
        orderType: com.dorromex.youchelai.common.constant.OrderTypeEnum?,
        isQualityInspection: Boolean,
        isComment: Boolean,
        exceptionTypes: ArrayList<Int> = ArrayList(),
    ): RouteNavigation = if (isComment) {
        RouteNavigation("/order/commentSearch")
    } else {
        RouteNavigation("/order/search")
            .putSerializable("order_type", orderType)
            .putBoolean("is_quality_inspection", isQualityInspection)
            .putSerializable("exception_type", exceptionTypes)
    }

    /** The orders of one type, in tabs by state. */
    fun orderTypeListFragment(orderType: com.dorromex.youchelai.common.constant.OrderTypeEnum): Fragment =
        RouteNavigation("/order/order").putSerializable("order_type", orderType).getFragment()

    /** Comments of [shopIds] (empty: the shop filter shows), filtered by [commentType]. */
    fun createCommentListFragment(shopIds: ArrayList<Int>, commentType: Int, isAutoLoad: Boolean = true): Fragment =
        RouteNavigation("/order/commentList")
            .putSerializable("shop_ids", shopIds)
            .putInt("comment_type", commentType)
            .putBoolean("is_auto_load", isAutoLoad)
            .getFragment()

    /** Quick cabinet orders of one state ([type] is the tab position) in a time range. */
    fun quickCabinetListFragment(type: Int, startTime: Long, endTime: Long, isAutoLoad: Boolean = true): Fragment =
        RouteNavigation("/order/quickCabinetOrderList")
            .putInt("type", type)
            .putLong("start_time", startTime)
            .putLong("end_time", endTime)
            .putBoolean("is_auto_load", isAutoLoad)
            .getFragment()

    fun cabinetSettingFragment(autoToCabinetList: Boolean): com.dorromex.youchelai.order.setting.CabinetSettingFragment =
        RouteNavigation("/order/cabinetSetting").putBoolean("auto_to_cabinet_list", autoToCabinetList).getFragment()

    fun cabinetOrderSearch() = RouteNavigation("/order/searchQuickCabinetOrder")

    fun toAddOrder() = RouteNavigation("/order/createQuickCabinetOrder")

    fun getSharedOrderListFragment(isFirstAutoLoad: Boolean): Fragment =
        RouteNavigation("/order/sharedOrderList").putBoolean("is_first_auto_load", isFirstAutoLoad).getFragment()

    fun getSharedSearchActivityPath() = RouteNavigation("/order/sharedOrderSearch")

    /** 预约 list; [hasTitle] shows its title bar, [listHasRadio] makes its rows choosable. */
    fun newReserveListFragment(hasTitle: Boolean, autoload: Boolean, listHasRadio: Boolean): Fragment =
        RouteNavigation("/order/reserve/list/fragment")
            .putBoolean("has_title", hasTitle)
            .putBoolean("is_autoload", autoload)
            .putBoolean("is_list_has_radio", listHasRadio)
            .getFragment()

    /**
     * 预约 of a vehicle ([plateNo]) or customer ([phone]) in a page of its own (with its title).
     * The list has no search of its own, so [isShowSearch] is not passed on; [isSelect] makes its
     * rows choosable.
     */
    @Suppress("UNUSED_PARAMETER")
    fun reserveListFragment(phone: String, isShowSearch: Boolean, isSelect: Boolean, plateNo: String): Fragment =
        RouteNavigation("/order/reserve/list/fragment")
            .putString("phone", phone)
            .putString("plate_no", plateNo)
            .putBoolean("has_title", false)
            .putBoolean("is_autoload", true)
            .putBoolean("is_list_has_radio", isSelect)
            .getFragment()

    /**
     * 快速预约 of a customer ([phone]) or mini-program user ([appletUid]) as a page of another screen
     * (the list hands [appletUid] to its rows as their shop).
     */
    fun quickAppointmentOrderFragment(
        phone: String,
        isAutoLoad: Boolean,
        hasTitle: Boolean,
        appletUid: Int,
        listHasRadio: Boolean
    ): Fragment = RouteNavigation("/order/reserve/list/fragment")
        .putString("phone", phone)
        .putInt("applet_uid", appletUid)
        .putBoolean("has_title", hasTitle)
        .putBoolean("is_autoload", isAutoLoad)
        .putBoolean("is_list_has_radio", listHasRadio)
        .getFragment()

    /** Intention orders of [status] (null: all), in a time range. */
    fun intentionOrderListFragment(
        status: IntentionOrderStatusEnum?,
        isAutoLoad: Boolean = true,
        startTime: Long = 0L,
        endTime: Long = 0L,
    ): Fragment = IntentionOrderListFragment().apply {
        arguments = bundleOf(
            "order_status" to status,
            "start_time" to startTime,
            "end_time" to endTime,
            "is_auto_load" to isAutoLoad,
        )
    }

    /** 钥匙柜 live cameras. */
    fun liveFragment(): Fragment = CabinetLiveFragment()

    /** 钥匙柜 recordings. */
    fun playbackFragment(): Fragment = CabinetPlayBackFragment()

    /**
     * The orders of one type in tabs by state, or the quality-inspection tabs, or the abnormal tabs
     * (not entered, not constructed). The page reads no source, so [orderSource] is not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun orderListFragment(
        orderType: com.dorromex.youchelai.common.constant.OrderTypeEnum = com.dorromex.youchelai.common.constant.OrderTypeEnum.ALL,
        isQualityInspection: Boolean = false,
        isAbnormal: Boolean = false,
        orderSource: Int = 0,
    ): Fragment = RouteNavigation("/order/order")
        .putSerializable("order_type", orderType)
        .putBoolean("is_quality_inspection", isQualityInspection)
        .putBoolean("is_exception", isAbnormal)
        .getFragment()

    /**
     * One tab of the order list: the orders of [orderTypes] in [queryStatus] (and [orderStatus]),
     * abnormal of [exceptionTypes], or in an inspection state. [needCount] is the list's special
     * flag (1 on the tabs that count today's receptions).
     */
    fun orderListWithFilter(
        orderTypes: ArrayList<Int> = ArrayList(),
        queryStatus: OrderQueryStatusEnum? = null,
        needCount: Int = 0,
        orderStatus: ArrayList<Int> = ArrayList(),
        exceptionTypes: ArrayList<Int> = ArrayList(),
        inspectionStatus: InspectionStatusEnum? = null,
    ): Fragment = RouteNavigation("/order/orderList")
        .putSerializable("order_type", orderTypes)
        .putSerializable("order_query_status", queryStatus)
        .putInt("special", needCount)
        .putSerializable("order_status", orderStatus)
        .putSerializable("exception_type", exceptionTypes)
        .putSerializable("inspectionStatus", inspectionStatus)
        .getFragment()

    /** The remarks of an order, in a bottom sheet over [fragment]. */
    fun showRemarks(fragment: Fragment, remarks: ArrayList<OrderItemEntity.RemarkEntity>) {
        OrderRemarkDialog().apply {
            arguments = bundleOf("remarks" to remarks)
        }.showDialog(fragment.childFragmentManager)
    }

    /**
     * 订单详情, an H5 page: the order ([orderId] or its number, the page takes either) and the
     * state the caller knows ([status], 0: none) are handed to the page as its data, with whether
     * the order is one of the applet's own ([isBelong], the applet order list's). The tree
     * names no address for that page, so none is passed.
     */
    fun toOrderDetail(orderId: String, status: Int = 0, isBelong: Boolean = false): RouteNavigation =
        RouteNavigation("/order/detail").putString(
            "h5_data",
            JSONObject().put("order_id", orderId).put("order_status", status)
                .put("is_belong", if (isBelong) 1 else 0).toString()
        )

    fun navigateToOrderDetail(orderId: String) = toOrderDetail(orderId)

    fun navigateToOrderBySn(orderSn: String) = toOrderDetail(orderSn)

    /** The order's course (订单流程) is shown on its detail page. */
    fun navigateToOrderFlow(orderId: String, type: Int) = toOrderDetail(orderId, type)

    /** 质检意见 of an order; the page does not show amounts, so [showAmount] is not passed on. */
    @Suppress("UNUSED_PARAMETER")
    fun navigateToOrderEvaluation(orderId: String, type: Int, plateNo: String, showAmount: Boolean) =
        RouteNavigation("/order/qualityOpinion")
            .putString("order_id", orderId)
            .putInt("type", type)
            .putString("plate_no", plateNo)

    /** 订单统计 of the order type [type] (an unknown type: all orders). */
    fun navigateToOrderStatus(type: Int) = statisticsRouteOf(
        OrderTypeEnum.entries.firstOrNull { it.type == type } ?: OrderTypeEnum.ALL
    )

    /**
     * 上传照片 of an order. The page reads the flags under the keys below; [isModifyIdentityVisible]
     * and [isChargeCurrentEnabled] have no key there and are not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toUploadPhoto(
        orderId: String,
        type: Int,
        plateNo: String = "",
        parkingLot: String = "",
        parkingSpotNo: String = "",
        isModifyIdentityVisible: Boolean = false,
        isExitPhotoEnabled: Boolean = true,
        isEvaluationBtnEnabled: Boolean = true,
        modelId: String = "",
        isParkingPhotoEnabled: Boolean = true,
        isChargeCurrentEnabled: Boolean = true,
    ) = RouteNavigation("/order/uploadPhoto")
        .putString("order_id", orderId)
        .putInt("type", type)
        .putString("plate_no", plateNo)
        .putString("parking_lot", parkingLot)
        .putString("parking_spot_no", parkingSpotNo)
        .putBoolean("is_upload_images", isExitPhotoEnabled)
        .putBoolean("is_complete_tire_info", isEvaluationBtnEnabled)
        .putString("order_vehicle_model_id", modelId)
        .putBoolean("is_need_mileage", isParkingPhotoEnabled)

    /** 还车: asks for the parking lot and space over [baseView]; [listener] hears of a submitted one. */
    fun confirmParkingSpace(
        baseView: BaseView,
        orderId: String,
        parkingLot: String,
        parkingSpaceNo: String,
        listener: () -> Unit
    ) {
        ReturnVehicleParkingSpaceDialog().show(baseView, orderId, parkingLot, parkingSpaceNo, listener)
    }

    /**
     * The orders of a customer ([phone]) in tabs by state. The page has no search, back button or
     * flag of its own, so [showSearch], [isBackVisible] and [flag] are not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun newOrderFragment(phone: String, showSearch: Boolean, isBackVisible: Boolean, flag: Int): Fragment =
        RouteNavigation("/order/order").putString("phone", phone).getFragment()

    /** 快速预约 details of the appointment [id]. */
    fun toFastAppointment(id: Int) = RouteNavigation("/order/reserve/details").putInt("id", id)

    /**
     * 意向单确认签字 setting (the merchant settings' row). Its page has no route in the tables: it is
     * opened by class name.
     */
    fun toConfirmSign() = com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation(
        "com.dorromex.youchelai.order.config.IntentionOrderSignConfigActivity"
    )

    /**
     * 评价选项 (the tabs customers may pick when reviewing). The tree has no page or route for it,
     * so this navigation finds no page and opens nothing.
     */
    fun toCommentOption() = RouteNavigation("/order/commentOption")

    /**
     * 预约时间设置 (the quick appointments' settings tab): the applet page, opened on its
     * appointment-order settings. That page reads neither the setting kind ([configType]) nor
     * whose times are set ([fromType]: 1 the merchant's, 0 the shop's), so they are not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun appointmentSetting(configType: Int, fromType: Int) =
        RouteNavigation("/home/applet").putInt("auto_to_appointment_order", 1)

    /** 取消原因: picks (or takes typed) the reason an appointment is cancelled, over [baseView]. */
    fun showCancelReasonDialog(baseView: BaseView, result: (String) -> Unit) {
        com.dorromex.youchelai.order.choose.ChooseReasonDialog().apply {
            setResultListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * 修改预约 [id] of [plateNo]. The tree has no page that edits a quick appointment, so there is
     * none to open (null).
     */
    @Suppress("UNUSED_PARAMETER")
    fun editOrder(plateNo: String, id: Int): RouteNavigation? = null

    /** 再次预约: a new appointment for the vehicle [plateNo] (the vehicle's appointment form). */
    fun reAppoint(plateNo: String) = RouteNavigation("/vehicle/addAppointment").putString("plate_no", plateNo)

    /**
     * 小票打印设置 ([print]: the current settings, `print_config`): shop's BillPrintConfigActivity,
     * which no route table names, opened by class name.
     */
    fun getPrintNavigator(print: com.dorromex.youchelai.shop.entity.BillPrintConfigEntity): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation? =
        com.dorromex.youchelai.shop.route.ShopRoutes.billPrintConfig(print)

    /**
     * Back from an order page in tabs ([orderType], quality inspection, the abnormal kinds
     * [exceptionTypes]): the app's main page, where the order apps are; the page takes no order
     * filter, so none is passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun navigateToOrderListPage(
        orderType: com.dorromex.youchelai.common.constant.OrderTypeEnum?,
        isQualityInspection: Boolean,
        exceptionTypes: ArrayList<Int>,
    ): RouteNavigation = ServiceLocator.getService(com.dorromex.youchelai.home.provider.IHomeService::class.java)
        ?.navigateToMainPage() ?: RouteNavigation("/main/main")

    /**
     * 推荐项目 for the vehicle [plateNo] (the vehicle's recommended services). The page reads no
     * order, so [orderId] is not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun recommendOrder(plateNo: String, orderId: String) =
        RouteNavigation("/vehicle/recommendOrder").putString("plate_no", plateNo)

    /** 轮胎检测 of the vehicle [vehicleInfo] (completes its tyre details). */
    fun tireInspection(vehicleInfo: com.dorromex.youchelai.common.entity.TopVehicleInfoEntity) =
        RouteNavigation("/vehicle/tireInspect").putParcelable("vehicle_info", vehicleInfo)

    /** 订单设置 (the orders app's settings tab). */
    fun orderSettingFragment(): Fragment = RouteNavigation("/order/orderSetting").getFragment()

    /** 评价 with its sub-tabs (the reviews app's first tab). */
    fun commentListParentFragment(): Fragment = RouteNavigation("/order/commentListParent").getFragment()

    /** 评价设置 (the reviews app's settings tab). */
    fun commentSettingFragment(): Fragment = RouteNavigation("/order/commentSetting").getFragment()

    /**
     * 三方订单 (the reviews app's third tab; the third-party search shows it for [keyword]). No
     * route names the list: it is made by class, with the filters it reads.
     */
    fun getThirdPartyListFragment(keyword: String = "", startTime: Long = 0L, endTime: Long = 0L, status: Int = 0): Fragment =
        com.dorromex.youchelai.order.list.ThirdPartyListFragment().apply {
            arguments = bundleOf(
                "/third/search" to keyword,
                "/third/start_time" to startTime,
                "/third/end_time" to endTime,
                "/third/status" to status,
            )
        }

    /** Back from the third-party orders page (its title's back): the app's main page, where the order apps are. */
    fun getRouter(): RouteNavigation = ServiceLocator.getService(com.dorromex.youchelai.home.provider.IHomeService::class.java)
        ?.navigateToMainPage() ?: RouteNavigation("/main/main")

    /** The "more" menu of an app's page ([app]: the app whose menu it is), over [baseView]. */
    fun showMoreMenu(baseView: BaseView, app: AppCodeEnum = AppCodeEnum.SHARED_ORDER) {
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(baseView, app)
    }

    /**
     * 全部订单 (the orders app) as the applet orders' title opens it. The app takes neither an order
     * type nor a source, so [orderType] and [orderSource] are not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun orderListPage(
        orderType: com.dorromex.youchelai.common.constant.OrderTypeEnum,
        orderSource: Int,
    ) = toOrder()

    /** The orders of the type [orderType] in tabs by state (the key cabinet's orders tab). */
    fun orderList(orderType: com.dorromex.youchelai.common.constant.OrderTypeEnum): Fragment =
        orderTypeListFragment(orderType)

    /** The same for the order module's own [orderType] (the cabinet orders page). */
    fun getOrderListFragment(orderType: OrderTypeEnum): Fragment = orderTypeListFragment(
        com.dorromex.youchelai.common.constant.OrderTypeEnum.entries.first { it.type == orderType.type }
    )

    /**
     * The key cabinet's history tab: the quick key-cabinet orders with their date filter (the tab's
     * search is the quick key-cabinet orders' search).
     */
    fun orderHistory(): Fragment = RouteNavigation("/order/quickCabinetOrderParentList").getFragment()

    /**
     * 钥匙柜订单 (the key cabinet's orders in one list). The page has no route in the tables (its
     * path names the cabinet app): it is opened by class name, and reads no type, so [orderType] is
     * not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun cabinetOrderList(orderType: com.dorromex.youchelai.common.constant.OrderTypeEnum) =
        com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation(
            "com.dorromex.youchelai.order.list.CabinetOrderListActivity"
        )

    /** 商户设置 (where the intention-order signing is set), as the intention-order settings open it. */
    fun getMerchantSettingNavigator() = RouteNavigation("/home/merchantSetting")

    /** 评价搜索 (the reviews' own search page) */
    fun toCommentSearch(): RouteNavigation = searchRoute(null, false, true)

    /**
     * The reviews tab [index] of the reviews page in tabs (`CommentListActivity`): as the reviews
     * app's tabs, 0 the current shop's (本店评价), any other all shops' (全部门店)
     */
    fun getCommentListFragment(index: Int): Fragment {
        val shopIds = arrayListOf<Int>()
        if (index == 0) {
            shopIds.add(com.dorromex.youchelai.common.tool.UserManager.getUser()?.shopInfo?.sid ?: 0)
        }
        return createCommentListFragment(shopIds, 0)
    }
}
