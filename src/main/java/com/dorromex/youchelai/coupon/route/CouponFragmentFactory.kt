package com.dorromex.youchelai.coupon.route

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.CouponStatusEnum
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.coupon.choose.ChooseCouponTypeDialog
import com.dorromex.youchelai.coupon.entity.CouponCategoryEntity
import com.dorromex.youchelai.coupon.list.CouponListFragment
import com.dorromex.youchelai.coupon.rules.UsageRulesDialog
import com.dorromex.youchelai.coupon.share.EntityCouponCodeDialog
import com.dorromex.youchelai.coupon.share.SendCodeByEmailDialog
import com.dorromex.youchelai.coupon.share.ShareCouponDialog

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

    /**
     * 一页券（`/coupon/couponList`）：[type] 券类型、[status] 状态；[isNeedAdd] 为管理列表（白底卡片、创建时间、
     * 推广二维码 / 券码入口）；[isSpecialEquity]、[isEntity] 为 1 时只列特权券、实物券
     */
    fun createFragment(type: Int, status: CouponStatusEnum, isNeedAdd: Boolean, isSpecialEquity: Int, isEntity: Int): Fragment =
        CouponListFragment().apply {
            arguments = Bundle().apply {
                putInt(CouponListFragment.COUPON_TYPE, type)
                putSerializable(CouponListFragment.COUPON_STATUS, status)
                putBoolean(CouponListFragment.SHOW_QR_CODE, isNeedAdd)
                putInt(CouponListFragment.IS_SPECIAL_EQUITY, isSpecialEquity)
                putInt(CouponListFragment.IS_ENTITY, isEntity)
            }
        }

    /** 新建券时先选类型（代金券、满减券、折扣券、项目券），选定后 [onResult] 收到类型 */
    fun showCouponSelector(activity: FragmentActivity, onResult: (Int) -> Unit) {
        ChooseCouponTypeDialog().apply { setOnResultListener(onResult) }.showDialog(activity.supportFragmentManager)
    }

    /** 券 [id]（0 为新建）的详情页：[type] 券类型，[isSpecialEquity] 特权券，[isEntity] 实物券 */
    fun couponDetail(id: Int, type: Int, isSpecialEquity: Boolean, isEntity: Boolean) =
        RouteNavigation("/coupon/couponDetail").putInt("coupon_id", id).putInt("coupon_type", type)
            .putBoolean("is_special_equity", isSpecialEquity).putBoolean("is_entity", isEntity)

    /** 实物券 [couponId] 的券码（复制、发到邮箱） */
    fun navigateToEntityCoupon(fragment: Fragment, couponId: Int) {
        EntityCouponCodeDialog().apply {
            arguments = Bundle().apply { putInt("coupon_id", couponId) }
        }.showDialog(fragment.childFragmentManager)
    }

    /** 券 [coupon] 的推广二维码（分享小程序领券） */
    fun navigateToCouponDetail(fragment: Fragment, coupon: CouponCategoryEntity) {
        ShareCouponDialog().apply {
            arguments = Bundle().apply { putParcelable("coupon", coupon) }
        }.showDialog(fragment.childFragmentManager)
    }

    /** 把实物券 [couponId] 的券码发到邮箱（先填上 [email]） */
    fun showEntityCouponShare(baseView: BaseView, couponId: Int, email: String) {
        SendCodeByEmailDialog().apply {
            arguments = Bundle().apply {
                putInt("id", couponId)
                putString("email", email)
            }
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 券 [coupon] 的使用规则（底部弹窗） */
    fun showCouponRule(fragment: Fragment, coupon: CouponEntity) {
        UsageRulesDialog().apply {
            arguments = Bundle().apply { putParcelable("coupon_info", coupon) }
        }.showDialog(fragment.childFragmentManager)
    }
}
