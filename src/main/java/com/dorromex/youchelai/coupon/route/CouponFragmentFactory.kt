package com.dorromex.youchelai.coupon.route

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.coupon.rules.UsageRulesDialog

/**
 * The coupon module's pages and sheets, by the route each is registered under and the extras each
 * reads.
 */
object CouponFragmentFactory {
    /**
     * 优惠券列表（进行中 / 未开始 / 已结束）：[type] 券类型（1 代金券，2 满减券，3 折扣券，4 项目券，0 见下），
     * [subType] 1 为特权券，[category] 1 为实物券
     */
    fun couponListRoute(type: Int, subType: Int = 0, category: Int = 0) =
        RouteNavigation("/coupon/couponListParent").putInt("coupon_type", type)
            .putInt("is_special_equity", subType).putInt("is_entity", category)

    /** 券 [coupon] 的使用规则（底部弹窗） */
    fun showCouponRule(fragment: Fragment, coupon: CouponEntity) {
        UsageRulesDialog().apply {
            arguments = Bundle().apply { putParcelable("coupon_info", coupon) }
        }.showDialog(fragment.childFragmentManager)
    }
}
