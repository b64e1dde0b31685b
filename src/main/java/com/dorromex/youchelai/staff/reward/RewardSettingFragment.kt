package com.dorromex.youchelai.staff.reward

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.common.tool.PermissionChecker
import staffbinding.RewardSettingBinding

class RewardSettingFragment : BaseDataBindingFragment<BaseViewModel, RewardSettingBinding>() {

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_fragment_reward_setting
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.flPermissionManagement.onClick{
            openAwardSettings()
        }

    }

    private fun openAwardSettings() {
        // Without the shop-setting permission the click simply does nothing, with no message
        // shown.
        if (!PermissionChecker.hasPermission(AppCodeEnum.STAFF, PermissionCodeEnum.SHOP_SETTING))
            return

        // If the route service is not available, navigation is silently skipped.
        ServiceLocator.getService(RouteService::class.java)?.getRoute(AppCodeEnum.AWARD)
            ?.navigateFragment(this)
    }
}
