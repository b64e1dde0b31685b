package com.dorromex.youchelai.card.constant

/**
 * 会员卡状态
 */
enum class CardStatusEnum(val status: Int) {
    /**
     * 没有上架
     */
    NOT_LISTED(1),

    /**
     * 已上架
     */
    LISTED(2),

    /**
     * 已下架
     */
    DE_LISTED(3)
}
