package com.dorromex.youchelai.order.constant

/**
 * 订单异常类型
 */
enum class OrderExceptionTypeEnum(val type: Int) {
    /**
     * 未进店
     */
    NOT_ENTER(1),

    /**
     * 未开工
     */
    NOT_CONSTRUCTED(2)
}
