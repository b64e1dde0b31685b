package com.dorromex.youchelai.common.constant

/**
 * 优惠券状态
 */
enum class CouponStatusEnum(val status: Int) {

    /** 全部 */
    ALL(0),

    /** 进行中 */
    IN_PROGRESS(1),

    /** 未开始 */
    NOT_START(2),

    /** 已结束 */
    ENDED(3)
}
