package com.dorromex.youchelai.card.constant

/**
 * 会员卡权益类型
 */
enum class CardEquityTypeEnum(val type: Int) {
    /**
     * 无
     */
    NONE(0),

    /**
     * 赠送金额
     */
    GIFT_AMOUNT(1),

    /**
     * 折扣率
     */
    DISCOUNT(2)
}
