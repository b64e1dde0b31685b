package com.dorromex.youchelai.order.provider

import androidx.fragment.app.Fragment

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.order.constant.EvaluationStatusEnum
import com.dorromex.youchelai.order.constant.InspectionStatusEnum
import com.dorromex.youchelai.order.constant.OrderPayStatusEnum
import com.dorromex.youchelai.order.constant.OrderQueryStatusEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.entity.ThirdPartyDetailsEntity

import java.util.ArrayList

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
/**
 * @desc 订单服务
 */
interface IOrderService : IServiceProvider {

    fun getOrderMainPath(): String

    fun getOrderCenterPath(): String

    fun getRefreshOrderListEvent(): EventChannel<Unit>

    fun getOrderListPath(): String

    /**
     * Defaults here are the ones every caller gets, because an override cannot declare its own. An
     * empty orderType list is created anew on each call, and pageNo and pageSize default to 0.
     */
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
    ): Fragment

    /**
     * The quick appointments of a customer ([phone]) or of a mini-program user ([appletUid], 0: any),
     * as a page of another screen: [isAutoLoad] loads it at once, [hasTitle] shows its title bar,
     * [listHasRadio] makes its rows choosable.
     */
    fun getQuickAppointmentOrderFragment(
        phone: String,
        isAutoLoad: Boolean,
        hasTitle: Boolean,
        appletUid: Int,
        listHasRadio: Boolean
    ): Fragment

    /**
     * Parameter order differs from getOrderListFragment: pageNo sits between payStatus and
     * evaluationStatus, so positional argument lists cannot be copied between the two. startDate
     * and endDate default to 0L.
     */
    fun listOrder(
        plateNo: String = "",
        phone: String = "",
        orderType: ArrayList<Int> = ArrayList(),
        queryStatus: OrderQueryStatusEnum? = null,
        payStatus: OrderPayStatusEnum? = null,
        pageNo: Int = 0,
        evaluationStatus: EvaluationStatusEnum? = null,
        inspectionStatus: InspectionStatusEnum? = null,
        pageSize: Int = 0,
        keywords: String = "",
        startDate: Long = 0L,
        endDate: Long = 0L
    ): RequestInfo<OrderListEntity>

    fun getOrderDetailPath(): String

    fun getOrderPayPath(): String

    fun getOrderPhotoPath(): String

    fun createOrderAdapter(showAmount: Boolean): LibBaseAdapter<OrderItemEntity, *>

    fun navigateToOrderDetail(orderId: String): RouteNavigation

    fun navigateToOrderBySn(orderSn: String): RouteNavigation

    fun navigateToOrderEvaluation(
        orderId: String,
        type: Int,
        plateNo: String,
        showAmount: Boolean
    ): RouteNavigation

    /**
     * Every flag ending in Enabled defaults to true, while isModifyIdentityVisible defaults to
     * false. A caller passing only orderId and type gets all of them enabled and identity editing
     * hidden.
     */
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
    ): RouteNavigation

    fun navigateToOrderSearch(): RouteNavigation

    fun toOrder(flag: Boolean = false): RouteNavigation

    fun toSharedOrder(
        type: Int = 0,
        jsonStr: String = ""
    ): RouteNavigation

    fun navigateToOrderStatus(type: Int): RouteNavigation

    /** An order's detail by its number [orderSn]; [status] is the order status the caller knows (0: none). */
    fun toOrderDetail(orderSn: String, status: Int): RouteNavigation?

    /** A quick appointment by its [id]. */
    fun toFastAppointment(id: Int): RouteNavigation?

    fun confirmParkingSpace(
        baseView: BaseView,
        orderId: String,
        parkingLot: String,
        parkingSpaceNo: String,
        listener: () -> Unit
    )

    fun navigateToOrderRecord(): RouteNavigation

    fun navigateToOrderList(): RouteNavigation

    fun navigateToOrderPayment(): RouteNavigation

    fun navigateToOrderFlow(orderId: String, type: Int): RouteNavigation

    fun navigateToOrderHistory(): RouteNavigation

    fun getOrderServicePath(): String

    fun newOrderFragment(phone: String, showSearch: Boolean, isBackVisible: Boolean, flag: Int): Fragment

    /** 意向单确认签字 setting */
    fun toConfirmSign(): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation

    /** 第三方核销码 [thirdId] 的详情：核销方式和推荐的服务 */
    fun getThirdPartyDetails(thirdId: Int): RequestInfo<ThirdPartyDetailsEntity>

    /** 快捷预约: a new appointment for the vehicle [plateNo] (empty: a vehicle without a plate) */
    fun quickAppointment(plateNo: String): RouteNavigation?

    /** The orders of the vehicle [plateNo] as a page ([fromType] the list's type, as getOrderListFragment's). */
    fun createOrderFragment(plateNo: String, fromType: Int = 0): Fragment =
        getOrderListFragment(plateNo = plateNo, type = fromType)

    /**
     * The refund of the order [orderSn] ([type] 0: a refund the system made), as the cash flow
     * list's refund rows ask for it. The tree holds no refund page: nothing opens.
     */
    fun refundRoute(orderSn: String, type: Int = 1): RouteNavigation? = null

    /** [toOrderDetail], under the name the task detail calls it by. */
    fun openOrderDetail(orderSn: String, status: Int): RouteNavigation? = toOrderDetail(orderSn, status)

    /** [toOrderDetail], under the name the reception flow calls it by. */
    fun orderDetailRoute(orderSn: String, status: Int): RouteNavigation? = toOrderDetail(orderSn, status)

    /** 全部订单 ([toOrder]), where the construction-time list's 查看排队 shows the orders in the queue. */
    fun getNavigator(): RouteNavigation? = toOrder()
    // The vehicle index page's entries into the order module.

    /** The orders of the vehicle [plateNo] */
    fun orderList(plateNo: String): RouteNavigation? = RouteNavigation(getOrderListPath()).putString("plate_no", plateNo)

    /** The order [orderSn] in its [status] */
    fun orderDetail(orderSn: String, status: Int): RouteNavigation? = toOrderDetail(orderSn, status)

    /** The appointments of the vehicle [plateNo] */
    fun appointmentList(plateNo: String): RouteNavigation? = quickAppointment(plateNo)

    /** The appointment [id] */
    fun appointmentDetail(id: Int): RouteNavigation? = toFastAppointment(id)

    /** 快速预约 of the vehicle [plateNo] (the index page's quick entry) */
    fun createVehicleService(plateNo: String): RouteNavigation? = quickAppointment(plateNo)

    /** 第三方消费 of the vehicle [plateNo]: its third-party consumption records (the vehicle module's page) */
    fun thirdPartyQuery(plateNo: String): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation? =
        com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation(
            "com.dorromex.youchelai.vehicle.list.ThirdPartyConsumptionRecordListActivity"
        ).putString("plate_no", plateNo)

    /** The orders of the plate [plateNo] in the pay state [payStatus], page by page (v1/order/list). */
    fun getOrderList(plateNo: String, payStatus: OrderPayStatusEnum): RequestInfo<OrderListEntity>
}
