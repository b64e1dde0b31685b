package com.dorromex.youchelai.billing.list

import com.dorromex.youchelai.billing.entity.BillingServiceEntity

/**
 * Hands the services of a bill to the order confirmation screen, which takes them once on start
 * and clears the holder (a list of services can be too large for the route's extras).
 */
object BillingListHolder {
    var cards: ArrayList<BillingServiceEntity>? = null
}
