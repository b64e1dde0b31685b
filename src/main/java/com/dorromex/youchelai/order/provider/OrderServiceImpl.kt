/*
 * Implements the order module's service interface by forwarding each call to one of two places:
 * screen paths, routes, fragments, the adapter's source and the parking dialog go to OrderRouter,
 * while request objects come from OrderApi. The class keeps no state of its own. The refresh
 * channel it hands out is the lazy one held by the OrderEvent object, so every caller shares one
 * instance. The @Route annotation registers the class with ARouter under "/order/service". Its
 * methods need no set order of calls.
 */
package com.dorromex.youchelai.order.provider

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.order.constant.EvaluationStatusEnum
import com.dorromex.youchelai.order.constant.InspectionStatusEnum
import com.dorromex.youchelai.order.constant.OrderPayStatusEnum
import com.dorromex.youchelai.order.constant.OrderQueryStatusEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.order.entity.OrderListEntity
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.youchelai.order.list.OrderAdapter

import java.util.ArrayList

import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.order.entity.ThirdPartyDetailsEntity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.order.route.OrderRouter

/**
 * @desc 订单服务
 */
@Route(path = "/order/service")
class OrderServiceImpl : IOrderService {
    override fun getOrderMainPath(): String {
        return OrderRouter.getOrderMainPath()
    }
    override fun getOrderCenterPath(): String {
        return OrderRouter.getOrderCenterPath()
    }

    /**
     * Returns the channel held by OrderEvent instead of creating one, so a post made through this
     * service reaches anyone who subscribed via OrderEvent directly. The channel is built on its
     * first access.
     */
    override fun getRefreshOrderListEvent(): EventChannel<Unit> {
        return OrderEvent.refreshOrderListEvent
    }

    override fun getOrderListPath(): String {
        return OrderRouter.getOrderListPath()
    }

    /**
     * Overrides cannot redeclare defaults, so the interface's defaults arrive here already filled
     * in: empty strings, an empty list, null enums and zeros. They are forwarded unchanged.
     */
    override fun getOrderListFragment(
        plateNo: String,
        phone: String,
        orderType: ArrayList<Int>,
        queryStatus: OrderQueryStatusEnum?,
        payStatus: OrderPayStatusEnum?,
        evaluationStatus: EvaluationStatusEnum?, inspectionStatus: InspectionStatusEnum?,
        pageNo: Int, pageSize: Int,
        type: Int, appletUid: Int
    ): Fragment {
        // Arguments are passed by position, so their order must match OrderRouter's parameter
        // list. pageNo, pageSize, type and appletUid are all Int, so a swap among them would still
        // compile and send wrong values.
        return OrderRouter.getOrderListFragment(
            plateNo, phone,orderType, queryStatus, payStatus, evaluationStatus, inspectionStatus, pageNo, pageSize, type, appletUid
        )
    }

    override fun getQuickAppointmentOrderFragment(
        phone: String,
        isAutoLoad: Boolean,
        hasTitle: Boolean,
        appletUid: Int,
        listHasRadio: Boolean
    ): Fragment = OrderRouter.quickAppointmentOrderFragment(phone, isAutoLoad, hasTitle, appletUid, listHasRadio)

    /**
     * In this method the interface puts pageNo between payStatus and evaluationStatus, unlike
     * getOrderListFragment. OrderApi.listOrder is called with that same order, and startDate and
     * endDate default to 0L.
     */
    override fun listOrder(
        plateNo: String, phone: String, orderType: ArrayList<Int>, queryStatus: OrderQueryStatusEnum?,
        payStatus: OrderPayStatusEnum?, pageNo: Int, evaluationStatus: EvaluationStatusEnum?,
        inspectionStatus: InspectionStatusEnum?, pageSize: Int, keywords: String, startDate: Long,
        endDate: Long
    ): RequestInfo<OrderListEntity> {
        // Keep this positional list in step with OrderApi.listOrder. Several neighbours share a
        // type (pageNo and pageSize; startDate and endDate), so a reordering would not be caught
        // at compile time.
        return OrderApi.listOrder(
            plateNo,
            phone,
            orderType,
            queryStatus,
            payStatus,
            pageNo,
            evaluationStatus,
            inspectionStatus,
            pageSize,
            keywords,
            startDate,
            endDate
        )
    }

    override fun getOrderDetailPath(): String {
        return OrderRouter.getOrderDetailPath()
    }

    override fun getOrderPayPath(): String {
        return OrderRouter.getOrderPayPath()
    }

    override fun getOrderPhotoPath(): String {
        return OrderRouter.getOrderPhotoPath()
    }

    /**
     * Returns a new OrderAdapter on each call, so two lists never share one. showAmount goes to
     * its constructor unchanged.
     */
    override fun createOrderAdapter(showAmount: Boolean): LibBaseAdapter<OrderItemEntity, *> {
        return OrderAdapter(showAmount)
    }

    override fun navigateToOrderDetail(orderId: String): RouteNavigation {
        return OrderRouter.navigateToOrderDetail(orderId)
    }

    override fun navigateToOrderBySn(orderSn: String): RouteNavigation {
        return OrderRouter.navigateToOrderBySn(orderSn)
    }

    override fun navigateToOrderEvaluation(
        orderId: String,
        type: Int,
        plateNo: String,
        showAmount: Boolean
    ): RouteNavigation {
        return OrderRouter.navigateToOrderEvaluation(orderId, type, plateNo, showAmount)
    }

    override fun toUploadPhoto(
        orderId: String,
        type: Int, plateNo: String, parkingLot: String, parkingSpotNo: String,
        isModifyIdentityVisible: Boolean,
        isExitPhotoEnabled: Boolean, isEvaluationBtnEnabled: Boolean, modelId: String,
        isParkingPhotoEnabled: Boolean, isChargeCurrentEnabled: Boolean
    ): RouteNavigation {
        return OrderRouter.toUploadPhoto(
            orderId, type, plateNo, parkingLot, parkingSpotNo, isModifyIdentityVisible,
            isExitPhotoEnabled, isEvaluationBtnEnabled, modelId, isParkingPhotoEnabled, isChargeCurrentEnabled
        )
    }

    override fun navigateToOrderSearch(): RouteNavigation {
        return OrderRouter.navigateToOrderSearch()
    }

    /**
     * When a caller omits flag, the interface default false is used. getNavigator also routes here
     * with that default.
     */
    override fun toOrder(flag: Boolean): RouteNavigation {
        return OrderRouter.toOrder(flag)
    }

    override fun toSharedOrder(type: Int, jsonStr: String): RouteNavigation {
        return OrderRouter.toSharedOrder(type, jsonStr)
    }

    override fun navigateToOrderStatus(type: Int): RouteNavigation {
        return OrderRouter.navigateToOrderStatus(type)
    }

    /**
     * Returns nothing. The caller's only signal back is listener, which is handed on to
     * OrderRouter together with the view.
     */
    override fun confirmParkingSpace(
        baseView: BaseView,
        orderId: String,
        parkingLot: String,
        parkingSpaceNo: String,
        listener: () -> Unit
    ) {
        OrderRouter.confirmParkingSpace(baseView, orderId, parkingLot, parkingSpaceNo, listener)

    }

    override fun navigateToOrderRecord(): RouteNavigation {
        return OrderRouter.navigateToOrderRecord()
    }
    override fun navigateToOrderList(): RouteNavigation {
        return OrderRouter.navigateToOrderList()
    }
    override fun navigateToOrderPayment(): RouteNavigation {
        return OrderRouter.navigateToOrderPayment()
    }

    override fun navigateToOrderFlow(orderId: String, type: Int): RouteNavigation {
        return OrderRouter.navigateToOrderFlow(orderId, type)
    }

    override fun navigateToOrderHistory(): RouteNavigation {
        return OrderRouter.navigateToOrderHistory()
    }

    override fun getOrderServicePath(): String {
        return OrderRouter.getOrderServicePath()
    }

    override fun newOrderFragment(phone: String, showSearch: Boolean, isBackVisible: Boolean, flag: Int): Fragment {
        return OrderRouter.newOrderFragment(phone, showSearch, isBackVisible, flag)
    }

    /**
     * The nullable result passes through as-is, so callers must handle null. The interface's
     * openOrderDetail, orderDetailRoute and orderDetail defaults all delegate here.
     */
    override fun toOrderDetail(orderSn: String, status: Int): RouteNavigation? {
        return OrderRouter.toOrderDetail(orderSn, status)
    }

    /**
     * The nullable route from OrderRouter is returned unchanged. The interface's appointmentDetail
     * default also reaches it.
     */
    override fun toFastAppointment(id: Int): RouteNavigation? {
        return OrderRouter.toFastAppointment(id)
    }

    override fun toConfirmSign(): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation {
        return OrderRouter.toConfirmSign()
    }

    /**
     * Only builds the request for the given thirdId through OrderApi. This class keeps nothing
     * from it.
     */
    override fun getThirdPartyDetails(thirdId: Int): RequestInfo<ThirdPartyDetailsEntity> =
        OrderApi.getThirdPartyDetails(thirdId)

    /**
     * Maps to OrderRouter.reAppoint. The interface's appointmentList and createVehicleService
     * defaults delegate here too, so a change affects all three entries.
     */
    override fun quickAppointment(plateNo: String): RouteNavigation? = OrderRouter.reAppoint(plateNo)

    /**
     * Arguments are passed by name. Any other parameters OrderApi.getOrderList declares keep their
     * own defaults.
     */
    override fun getOrderList(plateNo: String, payStatus: OrderPayStatusEnum): RequestInfo<OrderListEntity> =
        OrderApi.getOrderList(plateNo = plateNo, payStatus = payStatus)
}
