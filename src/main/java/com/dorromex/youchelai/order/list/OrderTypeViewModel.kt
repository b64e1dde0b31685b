/*
 * Drives the order list screen's tabs. It works out the title and tab names for the current mode,
 * then builds the list fragment for a chosen tab. The caller sets orderType, exception or
 * qualityInspection first. The same precedence applies in tabTitle, loadTabs and
 * createOrderFragment: exception wins over qualityInspection, which wins over orderType. Most
 * modes take tab names from local string arrays, but the remaining order types fetch a list config
 * from the server and fill queryStatusList alongside the names. createOrderFragment maps a tab
 * position back to filters, so it relies on the tab order that loadTabs produced.
 */
package com.dorromex.youchelai.order.list

import androidx.fragment.app.Fragment
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.InspectionStatusEnum
import com.dorromex.youchelai.order.constant.OrderExceptionTypeEnum
import com.dorromex.youchelai.order.constant.OrderQueryStatusEnum
import com.dorromex.youchelai.order.entity.OrderListConfig
import com.dorromex.youchelai.order.entity.OrderStatusWrapper
import com.dorromex.youchelai.order.entity.OrderTypeItem
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.order.route.OrderRouter

class OrderTypeViewModel : BaseViewModel() {
    var orderType: OrderTypeEnum? = null
    var startTime = 0L
    var endTime = 0L
    var qualityInspection = false
    var exception = false

    /**
     * The same list instance is reused: loadTabs clears and refills it before posting, so
     * observers receive the same object each time.
     */
    private val tabNameList = ArrayList<String>()
    val tabNamesLiveData: LiveEvent<ArrayList<String>> = EventChannelFactory.create()
    /**
     * Only the server path in loadTabs fills this list, with one entry per tab in tab order, so
     * index i is the query status of tab i. It stays empty for the exception, quality inspection,
     * appointment, cabinet and designated driving modes.
     */
    val queryStatusList = ArrayList<OrderQueryStatusEnum>()

    /**
     * Resolved on every read, with the same precedence as loadTabs. An orderType of ALL, null or
     * any value not listed here shows the all-orders title.
     */
    val tabTitle: String
        get() = ResourcesUtil.getString2(
            when {
                exception -> R.string.order_exception
                qualityInspection -> R.string.order_tab_quality_inspection
                else -> when (orderType) {
                    OrderTypeEnum.APPOINTMENT -> R.string.order_reserve
                    OrderTypeEnum.DESIGNATED_DRIVING -> R.string.order_drive
                    OrderTypeEnum.CABINET -> R.string.order_cabinet_order
                    OrderTypeEnum.SHOP_BILLING -> R.string.order_shop_billing
                    else -> R.string.order_all
                }
            }
        )

    /**
     * Both lists are cleared first, so a repeated call never appends to stale tabs. The three
     * local branches post at once. The else branch posts later from onOrderStatusLoaded, or not at
     * all on failure or an empty config.
     */
    fun loadTabs() {
        queryStatusList.clear()
        tabNameList.clear()

        if (exception) {
            tabNameList.addAll(ResourcesUtil.getStringArray2(R.array.order_tab_exception).toList())
            tabNamesLiveData.post(tabNameList)
            return
        }

        if (qualityInspection) {
            tabNameList.addAll(ResourcesUtil.getStringArray2(R.array.order_tab_quality_inspection).toList())
            tabNamesLiveData.post(tabNameList)
            return
        }

        when (orderType) {
            OrderTypeEnum.APPOINTMENT -> {
                tabNameList.addAll(ResourcesUtil.getStringArray2(R.array.order_tab_appointment).toList())
                tabNamesLiveData.post(tabNameList)
            }
            OrderTypeEnum.CABINET, OrderTypeEnum.DESIGNATED_DRIVING -> {
                tabNameList.addAll(ResourcesUtil.getStringArray2(R.array.order_tab_cabinet).toList())
                tabNamesLiveData.post(tabNameList)
            }
            else -> {
                // Any other orderType, null included, goes to the server. The request is
                // registered through addDisposable when execute returns one.
                OrderApi.getOrderListConfig()
                    .onStart { showLoadingDialog() }
                    .onFinish { hideLoadingDialog() }
                    .onSuccess { config -> onOrderStatusLoaded(tabNameList, config) }
                    .onFailed { errorCode, errorMessage -> onOrderStatusError(errorCode, errorMessage) }
                    .execute()
                    ?.let { addDisposable(it) }
            }
        }
    }

    private fun showLoadingDialog() {
        showLoading()
    }

    private fun hideLoadingDialog() {
        dismissLoading()
    }

    /**
     * Rewrites config.status in place. Example for SHOP_BILLING: a server list of [RETURN_CAR, X,
     * TO_SHOW] first becomes [TO_SHOW, RETURN_CAR]. ALL is then put first, giving tabs ALL,
     * TO_SHOW, RETURN_CAR whatever order the server used.
     */
    private fun onOrderStatusLoaded(tabNames: ArrayList<String>, config: OrderListConfig) {
        // An empty status list posts nothing, so the tabs stay as loadTabs cleared them.
        if (config.status.isEmpty()) {
            return
        }

        // Shop billing orders only keep the "to show" and "return car" tabs
        if (orderType == OrderTypeEnum.SHOP_BILLING) {
            val shouldShowList = ArrayList<Int>()
            if (config.status.contains(OrderQueryStatusEnum.TO_SHOW.value)) {
                shouldShowList.add(OrderQueryStatusEnum.TO_SHOW.value)
            }
            if (config.status.contains(OrderQueryStatusEnum.RETURN_CAR.value)) {
                shouldShowList.add(OrderQueryStatusEnum.RETURN_CAR.value)
            }
            config.status.clear()
            config.status.addAll(shouldShowList)
        }
        config.status.add(0, OrderQueryStatusEnum.ALL.value)
        // Values with no matching OrderQueryStatusEnum are skipped for both lists together, which
        // keeps tab names and queryStatusList aligned by index.
        for (status in config.status) {
            OrderQueryStatusEnum.values().firstOrNull {
                it.value == status
            }?.let {
                tabNames.add(it.statusName)
                queryStatusList.add(it)
            }
        }

        tabNamesLiveData.post(tabNames)
    }

    /**
     * Only the message is shown and no tabs are posted, so the tab list stays empty after a failed
     * load.
     */
    private fun onOrderStatusError(errorCode: Int, errorMessage: String) {
        showMessage(errorMessage)
    }

    /**
     * position is the tab index from loadTabs. The fixed position checks below assume the order of
     * the local tab arrays, and any unlisted position falls back to the last option of each
     * mapping.
     */
    fun createOrderFragment(
        position: Int,
        orderTypeList: List<OrderTypeItem>,
        orderStatusList: List<OrderStatusWrapper>
    ): Fragment {
        return when {
            exception -> {
                val exceptionType = when (position) {
                    1 -> { OrderExceptionTypeEnum.NOT_CONSTRUCTED }
                    else -> { OrderExceptionTypeEnum.NOT_ENTER }
                }
                OrderRouter.orderListWithFilter(exceptionTypes = arrayListOf(exceptionType.type))
            }
            qualityInspection -> {
                val inspectionStatus = when(position) {
                    1 -> { InspectionStatusEnum.PENDING_INSPECTION }
                    2 -> { InspectionStatusEnum.INSPECTED }
                    else -> { InspectionStatusEnum.ALL }
                }
                OrderRouter.orderListWithFilter(inspectionStatus = inspectionStatus)
            }
            else -> {
                // The user's type selection applies only in ALL mode. Otherwise the single current
                // type is sent, and a null orderType lands here and sends ALL's type.
                val selectedOrderTypes = if (orderType == OrderTypeEnum.ALL) {
                    orderTypeList.filter {
                        it.isSelected
                    }.map {
                        it.orderType.type
                    }.run {
                        ArrayList(this)
                    }
                } else {
                    arrayListOf(this.orderType?.type ?: OrderTypeEnum.ALL.type)
                }

                // Used only by the server-tab branch, and only on its ALL tab; every other tab
                // there sends an empty status list.
                val selectedOrderStatus = orderStatusList.filter { it.isSelected }
                    .map { it.status }
                    .run { ArrayList(this) }

                when (orderType) {
                    OrderTypeEnum.CABINET,
                    OrderTypeEnum.DESIGNATED_DRIVING -> {
                        val queryStatus = when (position) {
                            1 -> { OrderQueryStatusEnum.RESERVE }
                            2 -> { OrderQueryStatusEnum.PICK_CAR }
                            3 -> { OrderQueryStatusEnum.RETURN_CAR }
                            else -> { OrderQueryStatusEnum.ALL }
                        }
                        OrderRouter.orderListWithFilter(orderTypes = selectedOrderTypes, queryStatus = queryStatus)
                    }
                    OrderTypeEnum.APPOINTMENT -> {
                        val queryStatus = when (position) {
                            1 -> { OrderQueryStatusEnum.RESERVE }
                            2 -> { OrderQueryStatusEnum.RETURN_CAR }
                            else -> { OrderQueryStatusEnum.ALL }
                        }
                        // Only position 2, the RETURN_CAR tab, sets needCount from a true flag;
                        // every other position passes false.
                        val todayReception = when (position) {
                            2 -> true
                            else -> false
                        }
                        OrderRouter.orderListWithFilter(
                            orderTypes = selectedOrderTypes,
                            queryStatus = queryStatus,
                            needCount = todayReception.toInt()
                        )
                    }
                    else -> {
                        // Indexes queryStatusList directly, so onOrderStatusLoaded must already
                        // have run and position must be below that list's size.
                        OrderRouter.orderListWithFilter(
                            orderTypes = selectedOrderTypes,
                            queryStatus = queryStatusList[position],
                            needCount = 1,
                            orderStatus = if (queryStatusList[position] != OrderQueryStatusEnum.ALL) ArrayList() else selectedOrderStatus
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a new OrderTypeItem for every OrderTypeEnum value except DESIGNATED_DRIVING and ALL,
     * in declaration order. This is the item type whose isSelected flags createOrderFragment reads
     * in ALL mode.
     */
    fun buildOrderTypeItems(): ArrayList<OrderTypeItem> {
        return ArrayList<OrderTypeItem>().also { items ->
            OrderTypeEnum.values()
                .filter { it != OrderTypeEnum.DESIGNATED_DRIVING && it != OrderTypeEnum.ALL }
                .forEach { items.add(OrderTypeItem(it)) }
        }
    }
}
