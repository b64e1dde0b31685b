/*
 * Numeric pricing-type codes that are compared with a service's pricing field.
 */
package com.dorromex.youchelai.billing.constant

enum class PricingTypeEnum(val value: Int) {
    PROJECT(1),// 按项目
    COMMODITY(2),// 按商品
}
