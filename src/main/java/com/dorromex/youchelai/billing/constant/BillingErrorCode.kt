/*
 * Maps three billing error cases to the integer codes held in code.
 */
package com.dorromex.youchelai.billing.constant

enum class BillingErrorCode(val code: Int) {
    PRODUCT_SHORTAGE(20999),
    PRODUCE_DELETED(20998),
    PRODUCT_OFF_SHELF(20997)
}
