package com.dorromex.youchelai.staff.commission

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import databinding.CommissionSettingBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import service.StaffRouteService

class CommissionSettingFragment :
    BaseDataBindingFragment<BaseViewModel, CommissionSettingBinding>() {

    /**
     * Lazy loading defers any loading until the fragment is shown.
     */
    override fun isLazyLoad(): Boolean = true

    override fun getLayoutId(): Int = R.layout.staff_fragment_commission_setting

    override fun initView() {
        super.initView()
        getBinding().flPermissionManagement.onClick{
            // Without SHOP_SETTING under STAFF the click does nothing. If the route service cannot
            // be loaded, navigation is skipped without error.
            if (PermissionChecker.hasPermission(
                    AppCodeEnum.STAFF,
                    PermissionCodeEnum.SHOP_SETTING
                )
            ) {
                ServiceLocator.getService(StaffRouteService::class.java)?.navigationFor(AppCodeEnum.PERCENTAGE)
                    ?.navigateFragment(this)
            }
        }
    }
}
