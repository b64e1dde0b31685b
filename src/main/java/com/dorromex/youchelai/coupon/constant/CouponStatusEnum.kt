/*
 * Coupon status codes compared with CouponEntity.status, whose default is ALL (0).
 */
package com.dorromex.youchelai.coupon.constant

enum class CouponStatusEnum(val status : Int) {
    ALL(0),
    IN_PROGRESS(1),
    NOT_START(2),
    ENDED(3)
}
