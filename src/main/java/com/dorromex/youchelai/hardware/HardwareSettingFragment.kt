/*
 * Settings page for hardware that opens the permission management screen for the hardware app code
 * when its row is tapped.
 */
package com.dorromex.youchelai.hardware

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentSettingBinding
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.route.ServiceLocator

class HardwareSettingFragment : BaseDataBindingFragment<BaseViewModel, HardwareFragmentSettingBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.hardware_fragment_setting
    }

    override fun initData() {
        super.initData()

        binding.flPermissionManagement.onClick{
            // If no AccountService is registered, or it returns no navigator, the tap does
            // nothing. Otherwise navigation starts from this fragment.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.HARDWARE)?.let { navigator ->
                navigator.navigate(this)
            }
        }
    }
}
