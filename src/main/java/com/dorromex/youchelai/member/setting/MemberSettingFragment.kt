/*
 * Settings entry page with two rows. One opens the member setting screen. The other asks
 * ServiceLocator for the AccountService and opens its permission management route for the MEMBER
 * app code.
 */
package com.dorromex.youchelai.member.setting

import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.databinding.MemberFragmentSettingBinding
import com.dorromex.youchelai.member.route.MemberRouter
import com.dorromex.lib.route.ServiceLocator

class MemberSettingFragment : BaseDataBindingFragment<BaseViewModel, MemberFragmentSettingBinding>() {
    override fun getLayoutId() = R.layout.member_fragment_setting

    override fun initData() {
        super.initData()

        binding.flMember.onClick{
            MemberRouter.memberSetting().navigateFragment(this)
        }

        binding.flPermissionManagement.onClick{
            // If the service or the route it returns is null, the ?. chain stops and the tap does
            // nothing.
            ServiceLocator.getService(AccountService::class.java
            )
                ?.toPermissionManagement(
                    AppCodeEnum.MEMBER
                )?.navigateFragment(this)
        }
    }
}
