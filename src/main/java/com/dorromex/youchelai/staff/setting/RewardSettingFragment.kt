/*
 * Shows the reward settings screen. Its only action opens permission management for the reward app
 * code, through the account service located at runtime.
 */
package com.dorromex.youchelai.staff.setting

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffFragmentRewardSettingBinding
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.AccountService

/**
 * 介绍: 激励设置
 */
class RewardSettingFragment :
    BaseDataBindingFragment<BaseViewModel, StaffFragmentRewardSettingBinding>() {
    override fun getLayoutId() = R.layout.staff_fragment_reward_setting

    override fun initData() {
        super.initData()
        // The service lookup and the navigator may each be null, and in either case the tap does
        // nothing.
        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.REWARD)
                ?.navigate(this@RewardSettingFragment)
        }
    }
}
