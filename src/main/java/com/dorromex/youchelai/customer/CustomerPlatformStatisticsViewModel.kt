/*
 * Holds the observable state of a customer's platform statistics screen and fills it from one
 * search call. loadStatistics sends the name, phone and search type fields to ICustomerService. On
 * success it passes the entity to the caller and then spreads it over the fields. updateOrder,
 * updateConstruction and updateReserve each turn one part into a total plus at most one display
 * row of CustomerAllOrderEntity, while the cards, apps, footprints and vehicles are copied across
 * as they come. Pages read the results through the getters and the alias properties, which hand
 * back the same holders that the update methods fill.
 */
package com.dorromex.youchelai.customer

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.entity.ReserveItemEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.entity.ConstructionEntity
import com.dorromex.youchelai.customer.entity.CustomerAllOrderEntity
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity
import com.dorromex.youchelai.customer.entity.CustomerPlatformStatisticEntity
import com.dorromex.youchelai.member.entity.ScoreCardInfoEntity
import com.dorromex.lib.lifecycle.post
import org.joda.time.DateTime
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.OrderFormatter

class CustomerPlatformStatisticsViewModel : BaseViewModel() {
    val customerName = ObservableField<String>("")
    val customerPhone = ObservableField<String>("")
    /**
     * Sent unchanged as the third argument of the search call in loadStatistics.
     */
    val searchType = ObservableInt(0)

    /**
     * Starts at 1, not 0; nothing in this class changes it.
     */
    val selectedTab = ObservableInt(1)

    val sortType = ObservableInt(0)
    val remark = ObservableField<String>("")
    /** The phone of the vehicle's mini-program user (the vehicle page sets it). */
    val miniProgramPhone = ObservableField<String>("")
    /**
     * The same instance that isExpanded returns, so a page toggling it through that getter changes
     * this field.
     */
    val expanded = ObservableBoolean(false)
    /**
     * Nothing in this class posts to this holder; only getVehicles hands it out.
     */
    private val vehicles = MutableLiveData(arrayListOf<VehicleEntity>())

    // 订单统计
    val orderTotalNum = ObservableInt(0)
    /**
     * Set only when the order list has an entry flagged current, so without one it keeps its
     * previous value.
     */
    val currentOrderNum = ObservableInt(0)
    /**
     * Rebuilt by updateOrder: a synthetic total row comes first, then the shop rows from the
     * entity.
     */
    val shopOrderCounts = ObservableArrayList<OrderItemEntity.ShopOrderCountEntity>()
    // UI Items for orders
    private val orders = MutableLiveData(arrayListOf<CustomerAllOrderEntity>())

    // 施工订单统计
    val constructionTotalNum = ObservableInt(0)
    /**
     * Holds zero or one row built by updateConstruction.
     */
    val constructionOrders = MutableLiveData(arrayListOf<CustomerAllOrderEntity>())

    // 预约订单统计
    val reserveTotalNum = ObservableInt(0)
    /**
     * Holds zero or one row built by updateReserve.
     */
    val reserveOrders = MutableLiveData(arrayListOf<CustomerAllOrderEntity>())

    // 卡项
    private val packageCard = MutableLiveData(CardEntity())
    val rechargeCard = MutableLiveData(CardEntity())
    val memberInfo = MutableLiveData(ScoreCardInfoEntity())

    // App
    val appList = MutableLiveData(arrayListOf<CustomerPlatformStatisticEntity.AppEntity>())
    /**
     * Copied from the search result on every successful load.
     */
    val specialClientId = ObservableInt(0)

    val frequentlyVisitedShop = ObservableField<String>("")
    /**
     * Cleared and refilled on each successful load, so it never mixes two searches.
     */
    val footprints = ObservableArrayList<CustomerDetailEntity.FootprintEntity>()
    /**
     * Cleared and refilled on each successful load. This is a separate list from the vehicles
     * LiveData, which this class never fills.
     */
    val customerVehicles = ObservableArrayList<VehicleEntity>()

    /** The customer's bound vehicles (the customer home shows three until expanded). */
    fun getVehicles() = vehicles

    /**
     * Returns the ObservableBoolean itself, so callers can both observe it and set it.
     */
    fun isExpanded() = expanded

    /** The latest order (at most one row). */
    fun getOrders() = orders

    /** The latest construction order of the shop (at most one row). */
    fun getShopOrders() = constructionOrders

    fun getPackageCard() = packageCard

    fun getDepositCard() = rechargeCard

    fun getScoreCard() = memberInfo

    fun getOtherApps() = appList

    fun getSpecialCustomerId() = specialClientId

    /**
     * onFailure may be null, in which case failures are dropped silently.
     */
    fun loadStatistics(
        onSuccess: (entity: CustomerPlatformStatisticEntity) -> Unit,
        onFailure: ((code: Int, message: String) -> Unit)?
    ) {
        // If ServiceLocator returns no service, the safe-call chain stops here and neither
        // callback runs.
        ServiceLocator.getService(ICustomerService::class.java)
            ?.search(customerName.get().toString(), customerPhone.get().toString(), searchType.get())
            ?.onSuccess {
                // The caller's callback runs before any field below is updated, so at that moment
                // the observables still hold the previous search's values.
                onSuccess(it)
                frequentlyVisitedShop.set(it.frequentlyVisitedShop)
                footprints.clear()
                footprints.addAll(it.footprints)

                // Each of these three publishes either an empty list or one row, so the screen
                // never shows a stale row after a search that returns no order of that kind.
                updateOrder(it.order)
                updateConstruction(it.construction)
                updateReserve(it.quickAppointment)

                packageCard.post(it.packageCard)
                rechargeCard.post(it.rechargeCard)
                memberInfo.post(it.memberInfo)
                appList.post(it.list)
                specialClientId.set(it.specialClientId)

                customerVehicles.clear()
                customerVehicles.addAll(it.customerVehicles)
            }?.onFailed { code, message ->
                onFailure?.invoke(code, message)
            }
            ?.execute()?.run {
                // The request's disposable is registered with BaseViewModel's addDisposable.
                addDisposable(this)
            }
    }

    /**
     * Only shop rows and counts are updated when an early return is taken below. After an empty
     * orderId, orders is set to an empty list. After an unknown type or status, orders keeps
     * whatever it held before.
     */
    fun updateOrder(entity: OrderItemEntity) {
        orderTotalNum.set(entity.totalNum)
        shopOrderCounts.clear()
        // Synthetic first row with id 0 and the overall total, placed ahead of the per-shop rows.
        shopOrderCounts.add(OrderItemEntity.ShopOrderCountEntity(0, "总订单数", entity.totalNum))
        shopOrderCounts.addAll(entity.list)
        // Uses the first row flagged current and ignores any later ones.
        entity.list.firstOrNull { it.current.isTrue() }?.let { currentOrderNum.set(it.num) }

        if (entity.orderId.isEmpty()) {
            orders.post(arrayListOf())
            return
        }
        // Both the type and status codes must match an enum entry; otherwise no row is built.
        val orderType = OrderTypeEnum.entries.firstOrNull { it.type == entity.orderType } ?: return
        val orderStatus = OrderResultStatusEnum.entries
            .firstOrNull { it.value == entity.orderStatus } ?: return

        val value = OrderFormatter.getStatusText(orderType, orderStatus, entity.comment.isTrue())
        // Statuses at or after COMPLETE get black, earlier ones green. This colour is used for the
        // title, while the status text colour comes from getStatusColor.
        val valueColor = if (orderStatus.value >= OrderResultStatusEnum.COMPLETE.value) {
            R.color.common_black_1F
        } else {
            R.color.common_green_12
        }

        // Only cabinet, appointment and shop billing orders are shown
        val order = when (orderType) {
            OrderTypeEnum.CABINET -> {
                CustomerAllOrderEntity(
                    title = "钥匙柜订单",
                    titleColor = valueColor,
                    value = value,
                    valueColor = OrderFormatter.getStatusColor(orderStatus.value),
                    name = "${entity.services.firstOrNull()?.name ?: ""}  共${entity.services.size}项",
                    time = DateFormatter.formatDateTime(entity.createdAt),
                    type = 1,
                    orderId = entity.orderId,
                    orderStatus = entity.orderStatus
                )
            }

            OrderTypeEnum.APPOINTMENT -> {
                // All three date parts derive from the reservation bounds. The weekday comes from
                // the start time through Joda's dayOfWeek.
                val bookingTime = DateFormatter.formatStartDate(entity.reservationStart)
                val endTime = DateFormatter.formatEndTime(entity.reservationEnd)
                val weekDay = DateFormatter.formatWeekDay(
                    DateTime(DateFormatter.toMillis(entity.reservationStart)).dayOfWeek
                )
                // Statuses after COMPLETE show a fixed title. For other statuses, equal start and
                // end values show a single time with a wait-in-store suffix, and any other pair
                // shows a start–end range.
                val title = if (orderStatus.value > OrderResultStatusEnum.COMPLETE.value) {
                    "预约养车订单"
                } else {
                    if (entity.reservationStart == entity.reservationEnd) {
                        "预约时间  ${DateFormatter.formatStartTime(entity.reservationStart)}($weekDay)到店等待"
                    } else {
                        "预约时间  $bookingTime-$endTime ($weekDay)"
                    }
                }
                // Unlike the cabinet and shop rows, this row sets no time field.
                CustomerAllOrderEntity(
                    title = title,
                    titleColor = valueColor,
                    value = value,
                    valueColor = OrderFormatter.getStatusColor(orderStatus.value),
                    name = "${entity.services.firstOrNull()?.name ?: ""}  共${entity.services.size}项",
                    type = 1,
                    orderId = entity.orderId,
                    orderStatus = entity.orderStatus
                )
            }

            OrderTypeEnum.SHOP_BILLING -> {
                CustomerAllOrderEntity(
                    title = "门店开单",
                    titleColor = valueColor,
                    value = value,
                    valueColor = OrderFormatter.getStatusColor(orderStatus.value),
                    name = "${entity.services.firstOrNull()?.name ?: ""}  共${entity.services.size}项",
                    time = DateFormatter.formatDateTime(entity.createdAt),
                    type = 1,
                    orderId = entity.orderId,
                    orderStatus = entity.orderStatus
                )
            }

            else -> null
        } ?: return

        orders.post(arrayListOf(order))
    }

    /**
     * A zero id means the customer has no construction order, so an empty list is published and
     * only the total is kept.
     */
    fun updateConstruction(entity: ConstructionEntity) {
        constructionTotalNum.set(entity.totalNum)

        if (entity.id == 0) {
            constructionOrders.post(arrayListOf())
            return
        }

        // Deletion overrides state. State 1 reads pending, 2 in progress and 3 finished, while any
        // other state gets empty text.
        var value = if (entity.isDelete.isTrue()) {
            "已删除"
        } else {
            when (entity.state) {
                1 -> {
                    "待确认"
                }

                2 -> {
                    "施工中"
                }

                3 -> {
                    "已完工"
                }

                else -> {
                    ""
                }
            }
        }
        // Orange status text and a green title appear only for an order that is not deleted and
        // has state 2; every other case uses black for both.
        val valueColor = if (entity.isDelete.isTrue() || entity.state != 2) {
            R.color.common_black_1F
        } else {
            R.color.common_orange_F5
        }
        val valueSplit = if (entity.isDelete.isTrue() || entity.state != 2) {
            R.color.common_black_1F
        } else {
            R.color.common_green_12
        }
        // An unmatched pricing code leaves pricing null, and the elvis at the end then makes the
        // commodity "--".
        val pricing = PricingEnum.entries.firstOrNull { it.pricing == entity.pricing }
        val commodity =
            pricing?.let {
                // The when has no else branch, so it must cover every PricingEnum entry.
                when (it) {
                    PricingEnum.VEHICLE_CLASSIFICATION,
                    PricingEnum.PROJECT,
                    PricingEnum.SERVICE,
                    -> {
                        // Builds "servicePriceName[specName specNumber] | splitName", omitting
                        // empty parts. For example, servicePriceName "A", specName "B" and an
                        // empty specNumber give "A[B]". An empty servicePriceName skips everything
                        // and yields "--".
                        buildString {
                            append(entity.servicePriceName)
                            if (entity.servicePriceName.isNotEmpty()) {
                                if (entity.specName.isNotEmpty() || entity.specNumber.isNotEmpty()) {
                                    append("[")
                                    if (entity.specName.isNotEmpty()) append(entity.specName)
                                    if (entity.specNumber.isNotEmpty()) {
                                        if (entity.specName.isNotEmpty()) append(" ")
                                        append(entity.specNumber)
                                    }
                                    append("]")
                                }
                                // splitType 1 attaches the split name to the commodity line, while
                                // splitType 2 attaches it to the title below.
                                if (entity.splitType == 1 && entity.splitName.isNotEmpty()) {
                                    append(" | ")
                                    append(entity.splitName)
                                }
                            }
                        }.ifEmpty { "--" }
                    }

                    PricingEnum.PRODUCT_HOUR,
                    PricingEnum.PURE_HOUR,
                    -> {
                        // Uses the first commodity's name only. An empty name becomes "--" here,
                        // and an empty commodity list becomes null, which the outer elvis also
                        // turns into "--".
                        entity.commodity.firstOrNull()?.name?.ifEmpty { "--" }
                    }
                }
            } ?: "--"

        var name = entity.serviceName
        if (entity.splitType == 2 && entity.splitName.isNotEmpty()) {
            name += " | ${entity.splitName}"
        }
        // Both reservation bounds must be positive to show the reservation line: the start date,
        // the end time as HH:mm and the end's weekday. Otherwise the order date is shown.
        val time = if (entity.reservationStart > 0 && entity.reservationEnd > 0) {
            buildString {
                append("预约：")
                append(DateFormatter.formatDate(entity.reservationStart))
                append("至")
                append(DateFormatter.formatTime(entity.reservationEnd, "HH:mm"))
                append("(")
                append(DateFormatter.formatWeekDay(DateTime(DateFormatter.toMillis(entity.reservationEnd)).dayOfWeek))
                append(")")
            }
        } else {
            "下单：${DateFormatter.formatDate(entity.orderTime)}"
        }
        constructionOrders.post(
            arrayListOf(
                CustomerAllOrderEntity(
                    title = name,
                    titleColor = valueSplit,
                    value = value,
                    valueColor = valueColor,
                    name = commodity,
                    time = time,
                    type = 2,
                    id = entity.id
                )
            )
        )
    }

    /**
     * A zero id means there is no appointment, so an empty list is published and only the total is
     * kept.
     */
    fun updateReserve(entity: ReserveItemEntity) {
        reserveTotalNum.set(entity.totalNum)

        if (entity.id == 0) {
            reserveOrders.post(arrayListOf())
            return
        }

        val bookingTime = DateFormatter.formatStartDate(entity.startTime)
        val endTime = DateFormatter.formatEndTime(entity.endTime)
        val weekDay =
            DateFormatter.formatWeekDay(DateTime(DateFormatter.toMillis(entity.startTime)).dayOfWeek)
        // Equal start and end values show a single time with a wait-in-store suffix; otherwise a
        // start–end range is shown, with the weekday of the start in both cases.
        val name = if (entity.startTime == entity.endTime) {
            "预约时间  ${DateFormatter.formatStartTime(entity.startTime)}($weekDay)到店等待"
        } else {
            "预约时间  $bookingTime-$endTime ($weekDay)"
        }
        // Only statuses 2 and 3 get a label; any other status shows empty text.
        val value = when (entity.status) {
            2 -> {
                "已到店"
            }

            3 -> {
                "已过期"
            }

            else -> {
                ""
            }
        }
        // Status 3 gets a black title and every other status green. No value colour is passed for
        // this row.
        val valueColor = if (entity.status == 3) {
            R.color.common_black_1F
        } else {
            R.color.common_green_12
        }
        reserveOrders.post(
            arrayListOf(
                CustomerAllOrderEntity(
                    title = name,
                    titleColor = valueColor,
                    value = value,
                    name = "预约类目：${entity.service.joinToString("、")}",
                    time = DateFormatter.formatDateTime(entity.createTime),
                    type = 3,
                    id = entity.id
                )
            )
        )
    }

    companion object

    // The statistics under the names the vehicle index page reads them by (it calls this model its
    // customerViewModel).

    /** The customer's service orders */
    val serviceOrderData get() = orders

    /** The customer's work orders */
    val constructionOrderData get() = constructionOrders

    /** The customer's appointments */
    val appointmentData get() = reserveOrders

    /** The customer's package card */
    val packageCardData get() = packageCard

    /** The customer's deposit card */
    val depositCardData get() = rechargeCard

    /** The customer's score (member) card */
    val memberCardData get() = memberInfo

    /** The customer's other apps */
    val otherAppData get() = appList

    /** The customer's phone */
    val phone: String get() = customerPhone.get().orEmpty()

    /** The customer's id, where the page that loads the statistics knows it (0: not known) */
    val customerId = ObservableInt(0)

    /** The customer's orders by shop (total orders) */
    val orderStatistic get() = shopOrderCounts
}
