package com.dorromex.youchelai.shop.entity

import com.google.gson.annotations.SerializedName

/**
 * One distribution of special equities (score or coupons) to special customers: who got it
 * ([customer], or the customer group [rfm]), why, when ([createTime], millis) and what ([equity]).
 */
class SpecialEquityRecord {
    var customer: ArrayList<SpecialEquityCustomer> = arrayListOf()

    var rfm: String = ""

    var reason: String = ""

    @SerializedName("create_time")
    var createTime: Long = 0L

    var equity: ArrayList<SpecialEquity> = arrayListOf()
}

/** A customer given a special equity. */
class SpecialEquityCustomer {
    var phone: String = ""

    var user: String = ""
}

/** One equity of a record: [type] 1 is score ([num] points), any other a coupon ([num] pieces). */
class SpecialEquity {
    var type: Int = 0

    var title: String = ""

    var num: Int = 0
}
