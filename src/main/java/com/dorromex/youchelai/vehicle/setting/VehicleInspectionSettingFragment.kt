/*
 * Shows the vehicle inspection settings layout and wires its permission-management row. A tap
 * looks up AccountService through ServiceLocator, requests the permission-management route for
 * VEHICLE_INSPECTION and navigates from this fragment. If the lookup or the route yields null, the
 * safe-call chain stops and no navigation happens.
 */
package com.dorromex.youchelai.vehicle.setting

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleFragmentInspectionSettingBinding
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.AccountService

/**
 * 功能说明：车辆检查设置
 */
class VehicleInspectionSettingFragment : BaseDataBindingFragment<BaseViewModel, VehicleFragmentInspectionSettingBinding>() {
    override fun getLayoutId(): Int = R.layout.vehicle_fragment_inspection_setting

    override fun initData() {
        super.initData()

        binding.flPermissionManagement.onClick {
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.VEHICLE_INSPECTION)
                ?.navigate(this)
        }
    }
}
