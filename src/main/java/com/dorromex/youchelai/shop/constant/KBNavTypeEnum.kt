/*
 * Defines navigation tabs, each pairing a numeric code with a label and a drawable resource.
 */
package com.dorromex.youchelai.shop.constant

import com.dorromex.youchelai.shopapi.R

enum class KBNavTypeEnum(val type: Int, val typeName: String, val typeIcon: Int) {

    /**
     * Codes run from 0 to 5 in declaration order, so each type equals its ordinal.
     */
    MAIN(0, "首页", R.drawable.shop_kb_nav_home),
    SERVICE(1, "服务项目", R.drawable.shop_kb_nav_service),
    CASE(2, "施工案例", R.drawable.shop_kb_nav_case),
    PROMOTIONAL(3, "优惠活动", R.drawable.shop_kb_nav_promotional),
    REPORT(4, "车检报告", R.drawable.shop_kb_nav_report),
    SHOP_INFO(5, "门店信息", R.drawable.shop_kb_nav_shop_info)
}
