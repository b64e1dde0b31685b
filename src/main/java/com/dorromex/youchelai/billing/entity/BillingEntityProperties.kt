package com.dorromex.youchelai.billing.entity

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

/*
 * The entities' state checks in the property form the billing screens read them by (the entities
 * declare them as functions).
 */

val BillingServiceEntity.isSelected: Boolean get() = isSelected()

val BillingServiceEntity.isTobePriced: Boolean get() = isTobePriced()

val BillingServiceEntity.isNoQuotation: Boolean get() = isNoQuotation()

val BillingServiceEntity.isDefault: Boolean get() = isDefault()

val BillingServiceEntity.isPureHour: Boolean get() = isPureHour()

val TopVehicleInfoEntity.isMember: Boolean get() = isMember()

/** Whether the service's price includes goods (1), under the name the commodity screens use. */
var BillingServiceEntity.containsGoods: Int
    get() = isContainsGoods
    set(value) {
        isContainsGoods = value
    }

/** The product's no-quotation flag, in the call form the product lists read it by. */
fun BillingItemProductEntity.isNoQuotation(): Boolean = isNoQuotation

/** The goods flag of an ordered service's parameters, under the name the order confirmation uses. */
var ConfirmOrderServices.containsGoods: Int
    get() = isContainsGoods
    set(value) {
        isContainsGoods = value
    }

/** The goods flag of the commodity form's parameter, under the name the order confirmation uses. */
var ImproveCommodityParam.containsGoods: Int
    get() = isContainsGoods
    set(value) {
        isContainsGoods = value
    }

/** The goods flag of a coupon query's service, under the name the order confirmation uses. */
var com.dorromex.youchelai.coupon.entity.AvailableCouponParam.containsGoods: Int
    get() = isContainsGoods
    set(value) {
        isContainsGoods = value
    }

/** The goods flag of an equity query's service, under the name the order confirmation uses. */
var com.dorromex.youchelai.member.entity.SelectEquityParam.ServiceEntity.containsGoods: Int
    get() = isContainsGoods
    set(value) {
        isContainsGoods = value
    }

/** Whether the category is the 自定义服务 entry (id 0), in the property form the service list reads. */
val BillingServiceCategoryEntity.isCustomService: Boolean get() = isCustomService()

/** Whether the category is the 常用 (commonly used) one, in property form. */
val BillingServiceCategoryEntity.isCommonlyUse: Boolean get() = isCommonlyUse()
