package com.dorromex.youchelai.vehicle.constant

/**
 * Card and coupon kinds; entries carry no numeric code of their own.
 */
enum class CardAndCouponTypeEnum {
    SCORE_CARD, // 积分卡
    PACKAGE_CARD, // 套餐卡
    DEPOSIT_CARD, // 储值卡
    COUPON // 优惠券
}
