package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.google.gson.annotations.SerializedName

/**
 * One month of a staff member's commission under one plan: the orders of each day. [currentType]
 * and [currentDate] (millis of the month asked for) are set by the screen that loaded it.
 */
@Keep
class CommissionListEntity(
    var list: ArrayList<ListEntity> = arrayListOf(),
    var currentType: CommissionPlanEnum? = null,
    var currentDate: Long = 0L,
) : PlanEntity() {
    /** One day ([date], "yyyy-MM-dd") and its orders. */
    @Keep
    class ListEntity(
        var date: String = "",
        var list: ArrayList<OrderEntity> = arrayListOf(),
    ) {
        /** One service of an order and the commission it earned (fen). */
        @Keep
        class OrderEntity(
            @SerializedName("construction_id") var constructionId: Int = 0,
            var name: String = "",
            var item: String = "",
            @SerializedName("spec_name") var specName: String = "",
            @SerializedName("spec_number") var specNumber: String = "",
            @SerializedName("split_name") var splitName: String = "",
            @SerializedName("split_type") var splitType: Int = 0,
            var money: Int = 0,
        )
    }
}
