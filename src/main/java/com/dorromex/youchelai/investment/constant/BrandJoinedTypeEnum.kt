/*
 * Join types, each pairing a numeric type code with its label.
 */
package com.dorromex.youchelai.investment.constant

/**
 * 类型
 */
enum class BrandJoinedTypeEnum (val type: Int, val value: String) {
    SHOP_BRAND(1, "门店品牌加盟"),
    PROJECT(2, "项目加盟"),
    APPLET(3, "小程序入驻")

}
