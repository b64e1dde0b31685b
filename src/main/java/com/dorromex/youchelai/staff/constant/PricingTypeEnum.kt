package com.dorromex.youchelai.staff.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.staff.R

/**
 * 底价
 */
enum class PricingTypeEnum(val type: Int, val pricingName: String) {
    /**
     * 门店底价
     */
    SHOP(1, getString(R.string.staff_shop)),

    /**
     * 会员底价
     */
    MEMBER(2, getString(R.string.staff_member)),

    /**
     * 实收金额
     */
    RECEIVED(3, getString(R.string.staff_received)),

    /**
     * 商品毛利
     */
    GROSS_PROFIT(4, getString(R.string.staff_gross_profit))
}
