package com.dorromex.youchelai.card.constant

/**
 * 会员卡状态
 */
enum class CardStateEnum(val state: Int) {
    /**
     * 激活
     */
    ACTIVE(1),

    /**
     * 次数用完
     */
    TIMES_RUN_OUT(2),

    /**
     * 未激活
     */
    INACTIVE(3),

    /**
     * 已退卡
     */
    REFUNDED(4),

    /**
     * 已用完
     */
    USED_UP(5),

    /**
     * 已合并
     */
    MERGED(6),

    /**
     * 已调整
     */
    ADJUSTED(7),

    /**
     * 停用
     */
    DISABLED(8)
}
