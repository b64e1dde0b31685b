package com.dorromex.youchelai.card.constant

/**
 * 余额变动类型
 */
enum class BalanceTypeEnum(val type: Int) {
    /**
     * 充值
     */
    RECHARGE(1),

    /**
     * 赠送
     */
    HANDSEL(2),

    /**
     * 消费
     */
    CONSUME(3),

    /**
     * 退款
     */
    REFUND(4),

    /**
     * 退卡手续费
     */
    CARD_REFUND_FEE(5),

    /**
     * 退卡充值
     */
    RETURN_CARD(6),

    /**
     * 续费
     */
    RENEW(7)
}
