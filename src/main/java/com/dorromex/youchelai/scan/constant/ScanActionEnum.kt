/*
 * Lists three scan actions; each value string equals its constant name.
 */
package com.dorromex.youchelai.scan.constant

enum class ScanActionEnum(val value: String) {
    OPEN_CABINET_BOX("OPEN_CABINET_BOX"),  // 开柜箱
    READ_COUPON("READ_COUPON"),            // 读优惠券
    READ_CARD("READ_CARD")                 // 读卡
}
