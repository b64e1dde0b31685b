/*
 * Pairs each order type with an integer code and a Chinese display name.
 */
package com.dorromex.youchelai.common.constant

/**
 * 订单类型枚举
 */
enum class OrderTypeEnum(var type: Int, val typeName: String) {

    ALL(0, "全部"),

    CABINET(1, "钥匙柜养车"),

    APPOINTMENT(2, "预约养车"),

    DESIGNATED_DRIVING(3, "代驾养车"),

    SHOP_BILLING(4, "门店开单")
}
