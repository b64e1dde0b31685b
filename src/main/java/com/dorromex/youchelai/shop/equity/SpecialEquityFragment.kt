/*
 * Offers two distribution entries, one for score and one for coupon. Each opens a navigator from
 * the factory, with 1 for score and 2 for coupon. Both entries first go through checkPermission,
 * which shows a toast and blocks the navigation when the user has neither the merchant nor the
 * shop operate permission for special equity.
 */
package com.dorromex.youchelai.shop.equity

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialEquityBinding as SpecialEquityFragmentBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import com.dorromex.lib.route.navigate

/**
 * @desc 特别优惠Fragment
 */
class SpecialEquityFragment :
    BaseDataBindingFragment<BaseViewModel, SpecialEquityFragmentBinding>() {

    override fun getLayoutId() = R.layout.shop_fragment_special_equity

    override fun initData() {
        super.initData()

        // checkPermission returns true on denial, so true means stop here. If the factory returns
        // a null navigator, the ?. makes the click do nothing.
        mBinding.clDistributeScore.onClick{
            if (checkPermission()) {
                return@onClick
            }

            ShopFragmentFactory.getSpecialEquityDistributeNavigator(1)?.navigate(this)
        }

        mBinding.clDistributeCoupon.onClick{
            if (checkPermission()) {
                return@onClick
            }
            ShopFragmentFactory.getSpecialEquityDistributeNavigator(2)?.navigate(this)
        }
    }

    /**
     * 无操作权限时提示并返回true
     */
    fun checkPermission(): Boolean {
        // Either permission is enough. The toast and the true result come only when both checks
        // fail.
        if (!PermissionChecker.hasPermission(AppCodeEnum.SPECIAL_EQUITY, PermissionCodeEnum.MERCHANT_OPERATE, false)
            && !PermissionChecker.hasPermission(AppCodeEnum.SPECIAL_EQUITY, PermissionCodeEnum.SHOP_OPERATE, false)
        ) {
            showToast(R.string.common_no_permission)
            return true
        }
        return false
    }
}
