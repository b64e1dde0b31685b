package com.dorromex.youchelai.coupon.tool

import com.dorromex.youchelai.common.tool.CouponTextHelper
import com.dorromex.youchelai.customer.constant.CustomerTypeEnum

/** Texts of a coupon's issuing settings, as the coupon editor shows them. */
object CouponTimeText {
    /** 领取人群 [types] (CustomerTypeEnum types) as their names; types not in the enum are left out */
    fun formatGetTypes(types: List<Int>): String =
        CouponTextHelper.formatNames(types.mapNotNull { type -> CustomerTypeEnum.entries.firstOrNull { it.type == type }?.typeName })
}
