/*
 * Holds the figures of the home statistics page, with one nested data class per section, all read
 * by Gson from the statistics request. Each parameter has a default, so Kotlin gives every class a
 * no-argument constructor and Gson keeps the defaults for fields the JSON leaves out. The amount,
 * entry, business, order, construction, task and station sections default to -1, so a missing
 * figure stays -1 and shows as "-". The sign-in, revenue, customer and open-card sections default
 * to 0, so a missing figure there cannot be told apart from a real zero. @Keep keeps the classes
 * and field names from being removed or renamed by code shrinking, which Gson's field lookup by
 * name needs.
 */
package com.dorromex.youchelai.home.entity

import androidx.annotation.Keep
import com.dorromex.youchelai.attendance.entity.SignInWorkEntity
import com.google.gson.annotations.SerializedName

/**
 * The home statistics page. A value of -1 means the server gave none; the page shows "-" for it.
 * arrivalAmount -1 marks statistics that failed to load.
 */
@Keep
data class SignInStatisticsData(
    @SerializedName("amount_statistics")
    var amountStatistics: AmountStatistics = AmountStatistics(),
    @SerializedName("entry_statistics")
    var entryStatistics: EntryStatistics = EntryStatistics(),
    @SerializedName("business_statistics")
    var businessStatistics: BusinessStatistics = BusinessStatistics(),
    @SerializedName("order_statistics")
    var orderStatistics: OrderStatistics = OrderStatistics(),
    @SerializedName("construction_statistics")
    var constructionStatistics: ConstructionStatistics = ConstructionStatistics(),
    @SerializedName("task_statistics")
    var taskStatistics: TaskStatistics = TaskStatistics(),
    @SerializedName("sign_in_statistics")
    var signInStatistics: SignInStatistics = SignInStatistics(),
    @SerializedName("revenue_statistics")
    var revenueStatistics: RevenueStatistics = RevenueStatistics(),
    @SerializedName("customer_statistics")
    var customerStatistics: CustomerStatistics = CustomerStatistics(),
    @SerializedName("station_statistics")
    var stationStatistics: StationStatistics = StationStatistics(),
    @SerializedName("open_card_statistics")
    var openCardStatistics: OpenCardStatistics = OpenCardStatistics(),
) {
    /** 金额统计 (amounts in cents) */
    @Keep
    data class AmountStatistics(
        @SerializedName("arrival_amount") var arrivalAmount: Int = -1,
        @SerializedName("pay_amount") var payAmount: Int = -1,
        @SerializedName("yee_fee") var yeeFee: Int = -1,
        @SerializedName("platform_fee") var platformFee: Int = -1,
    )

    /** 顾客入场 (this week) */
    @Keep
    data class EntryStatistics(
        var total: Int = -1,
        @SerializedName("new_customer") var newCustomer: Int = -1,
        @SerializedName("old_customer") var oldCustomer: Int = -1,
    )

    /** 技师业务 */
    @Keep
    data class BusinessStatistics(
        @SerializedName("total_business") var totalBusiness: Int = -1,
        @SerializedName("ycl_business") var yclBusiness: Int = -1,
    )

    /** 最新订单 */
    @Keep
    data class OrderStatistics(
        @SerializedName("total_num") var totalNum: Int = -1,
        @SerializedName("service_num") var serviceNum: Int = -1,
        @SerializedName("discount_amount") var discountAmount: Int = -1,
        var list: ArrayList<OrderCount> = arrayListOf(),
    ) {
        /** The rows of the order list: each order kind's name and count. */
        fun initOrderStatisticsListData(): ArrayList<Pair<String, Int>> =
            ArrayList(list.map { it.name to it.num })
    }

    /**
     * One row of the latest-orders list. num defaults to -1 like the other counters.
     * initOrderStatisticsListData turns each row into a name-to-count pair in list order and does
     * not touch the value: [OrderCount("A", 3), OrderCount("B", -1)] gives [("A", 3), ("B", -1)],
     * and an empty list gives an empty result.
     */
    @Keep
    data class OrderCount(var name: String = "", var num: Int = -1)

    /** 施工完成率 (%) */
    @Keep
    data class ConstructionStatistics(
        @SerializedName("construction_completion") var constructionCompletion: Int = -1,
    )

    /** 任务完成率 (%) */
    @Keep
    data class TaskStatistics(
        @SerializedName("task_completion") var taskCompletion: Int = -1,
    )

    /** 考勤记录 */
    @Keep
    data class SignInStatistics(
        var scheduling: Int = 0,
        var work: ArrayList<SignInWorkEntity> = arrayListOf(),
        var late: Int = 0,
        var leave: Int = 0,
        var absence: Int = 0,
    )

    /** 昨日收益和本月收益 (cents) */
    @Keep
    data class RevenueStatistics(var day: Int = 0, var month: Int = 0)

    /** 今日新增车辆和新增用户数 */
    @Keep
    data class CustomerStatistics(var vehicle: Int = 0, var customer: Int = 0)

    /** 站点巡查 (rates in hundredths of a percent) */
    @Keep
    data class StationStatistics(
        var use: Int = -1,
        @SerializedName("total_use") var totalUse: Int = -1,
        var vehicle: Int = -1,
        @SerializedName("enter_times") var enterTimes: Int = -1,
        @SerializedName("usage_rate") var usageRate: Int = -1,
        @SerializedName("construction_rate") var constructionRate: Int = -1,
    )

    /** 套餐开单和充值开单 */
    @Keep
    data class OpenCardStatistics(
        @SerializedName("package_card_amount") var packageCardAmount: Int = 0,
        @SerializedName("package_card_num") var packageCardNum: Int = 0,
        @SerializedName("recharge_card_amount") var rechargeCardAmount: Int = 0,
        @SerializedName("recharge_card_num") var rechargeCardNum: Int = 0,
    )
}
