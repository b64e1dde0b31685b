/*
 * Maps five product statuses to integer values; AddServiceViewModel uses NORMAL, DEFAULT and
 * MAN_HOUR_TOTAL_COST for the product lines of a custom service.
 */
package com.dorromex.youchelai.billing.constant

enum class ProductStatusEnum(val status: Int) {
    NORMAL(0), // 普通商品/服务
    IS_CONTAINS_GOODS(1),
    IS_TO_BE_PRICED(2),
    DEFAULT(3), //自定义单价商品/服务
    MAN_HOUR_TOTAL_COST(4) //工时费
}
