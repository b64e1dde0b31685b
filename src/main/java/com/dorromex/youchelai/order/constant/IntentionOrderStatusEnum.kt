package com.dorromex.youchelai.order.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.orderapi.R

/**
 * 意向单状态
 */
enum class IntentionOrderStatusEnum(val status: Int, val statusName: String) {
    /**
     * 待确认
     */
    TO_BE_CONFIRMED(1, getString(R.string.order_status_to_be_confirmed)),

    /**
     * 已确认
     */
    CONFIRMED(2, getString(R.string.order_status_confirmed)),

    /**
     * 已关闭
     */
    CLOSED(3, getString(R.string.order_status_closed))
}
