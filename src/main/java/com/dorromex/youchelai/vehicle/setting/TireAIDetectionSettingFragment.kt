/*
 * Shows the tire AI detection settings layout and wires its permission-management row. A tap looks
 * up AccountService through ServiceLocator, asks it for the permission-management route for
 * TIRE_AI_DETECTION and navigates from this fragment. If the service or the route is null, the
 * safe calls skip navigation and the tap does nothing.
 */
package com.dorromex.youchelai.vehicle.setting

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentTireAiDetectionSettingBinding
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.provider.AccountService

/**
 * @desc 轮胎AI检测设置
 */
class TireAIDetectionSettingFragment : BaseDataBindingFragment<BaseViewModel, VehicleFragmentTireAiDetectionSettingBinding>() {
    override fun getLayoutId() = R.layout.vehicle_fragment_tire_ai_detection_setting

    override fun initData() {
        super.initData()

        binding.flPermissionManagement.onClick {
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.TIRE_AI_DETECTION)
                ?.navigate(this)
        }
    }
}
