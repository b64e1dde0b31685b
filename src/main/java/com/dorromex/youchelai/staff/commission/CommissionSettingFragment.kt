/*
 * A lazily loaded settings page whose permission-management entry point opens the PERCENTAGE route
 * from this fragment when the staff SHOP_SETTING permission is held.
 */
package com.dorromex.youchelai.staff.commission

import com.dorromex.lib.extension.clickDebounce
import com.dorromex.lib.route.RouteServiceLoader
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import databinding.CommissionSettingBinding
import permission.PermissionHelper
import service.StaffRouteService

class CommissionSettingFragment :
    BaseDataBindingFragment<BaseViewModel, CommissionSettingBinding>() {

    override fun isLazyLoad(): Boolean = true

    override val layoutId: Int
        get() = R.layout.staff_fragment_commission_setting

    override fun initView() {
        super.initView()
        getBinding().flPermissionManagement.clickDebounce {
            // Taps are debounced. Without the permission the tap does nothing, and if no
            // StaffRouteService is loaded or it returns no route, the safe calls skip navigation.
            if (PermissionHelper.hasPermission(
                    AppCodeEnum.STAFF,
                    PermissionCodeEnum.SHOP_SETTING
                )
            ) {
                RouteServiceLoader.load(StaffRouteService::class.java)?.navigationFor(AppCodeEnum.PERCENTAGE)
                    ?.navigateFragment(this)
            }
        }
    }
}
