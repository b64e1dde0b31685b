/*
 * Lazily loaded settings fragment whose one click target opens the award screen through the route
 * service. Navigation happens only when the STAFF app holds the SHOP_SETTING permission.
 */
package com.dorromex.youchelai.staff.reward

import com.dorromex.lib.extension.clickWithTrigger
import com.dorromex.lib.route.RouteManager
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import permission.PermissionHelper
import routing.RouteService
import staffbinding.RewardSettingBinding

class RewardSettingFragment : BaseDataBindingFragment<BaseViewModel, RewardSettingBinding>() {

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_fragment_reward_setting
    }

    override fun initListener() {
        super.initListener()
        mBinding.flPermissionManagement.clickWithTrigger {
            openAwardSettings()
        }

    }

    private fun openAwardSettings() {
        // Without the permission, the tap returns here and nothing is navigated.
        if (!PermissionHelper.hasPermission(AppCodeEnum.STAFF, PermissionCodeEnum.SHOP_SETTING))
            return

        // If the route service or the AWARD route is null, the safe calls end the chain and
        // nothing happens.
        RouteManager.getService(RouteService::class.java)?.getRoute(AppCodeEnum.AWARD)
            ?.navigateFragment(this)
    }
}
