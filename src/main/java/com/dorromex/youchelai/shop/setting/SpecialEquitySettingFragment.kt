/*
 * A special-equity settings screen with two rows. The coupon row opens a coupon list, but only
 * when the SPECIAL_EQUITY merchant-setting permission is held. The permission-management row opens
 * the account service's permission screen for the SPECIAL_EQUITY app code.
 */
package com.dorromex.youchelai.shop.setting

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialEquitySettingBinding
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator

class SpecialEquitySettingFragment : BaseDataBindingFragment<BaseViewModel, ShopFragmentSpecialEquitySettingBinding>() {
    override fun getLayoutId() = R.layout.shop_fragment_special_equity_setting

    override fun initData() {
        super.initData()

        binding.flSpecialEquityCoupon.onClick{
            // This check leaves notifyToast at its default and shows nothing itself on denial.
            // Without the permission the tap does nothing in this handler.
            if (PermissionChecker.hasPermission(AppCodeEnum.SPECIAL_EQUITY, PermissionCodeEnum.MERCHANT_SETTING)) {
                // Navigation happens only if ICouponService is registered and returns a
                // destination for these fixed arguments.
                ServiceLocator.getService(ICouponService::class.java)?.toCouponList(0, 1, 0)?.navigate(this)
            }
        }

        binding.flPermissionManagement.onClick{
            // A missing AccountService or a null destination leaves the tap without effect.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.SPECIAL_EQUITY)?.navigate(this)
        }
    }
}
