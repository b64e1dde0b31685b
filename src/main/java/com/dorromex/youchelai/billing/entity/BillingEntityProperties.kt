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
