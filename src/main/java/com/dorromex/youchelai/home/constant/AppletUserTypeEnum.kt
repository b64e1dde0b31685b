/*
 * Maps integer user-type codes 1 to 6 to their Chinese display names.
 */
package com.dorromex.youchelai.home.constant

enum class AppletUserTypeEnum(val type: Int, val typeName: String) {
    ALL(1, "全部用户"),
    ORDINARY(2, "普通用户"),
    MEMBER(3, "会员用户"),
    PACKAGE_CARD(4, "套餐卡用户"),
    DEPOSIT_CARD(5, "储值卡用户"),
    COUPON(6, "优惠券用户"),
}
