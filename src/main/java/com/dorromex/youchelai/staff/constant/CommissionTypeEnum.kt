package com.dorromex.youchelai.staff.constant

/**
 * 提成类型
 */
enum class CommissionTypeEnum(val type: Int) {
    /**
     * 施工（施工人员）
     */
    CONSTRUCTION(1),

    /**
     * 收银（经办人）
     */
    BILLING(2),

    /**
     * 开卡（开卡销售人员）
     */
    SELL_CARD(3)
}
