/*
 * Electronic warranty settings menu with two rows. The warranty settings row opens only for users
 * who hold the merchant setting permission, while the permission management row opens for
 * everyone.
 */
package com.dorromex.youchelai.customer.setting

import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.databinding.CustomerFragmentWarrantyCardSettingBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.customer.route.WarrantyCardNavigator

class WarrantyCardSettingFragment : BaseDataBindingFragment<BaseViewModel, CustomerFragmentWarrantyCardSettingBinding>() {
    override fun getLayoutId() = R.layout.customer_fragment_warranty_card_setting

    override fun initData() {
        super.initData()

        mBinding.flWarranty.onClick {
            // Without the permission, the click is ignored and nothing is shown to the user.
            if (PermissionChecker.hasPermission(AppCodeEnum.ELECTRONIC_WARRANTY, PermissionCodeEnum.MERCHANT_SETTING)) {
                // Navigation is also skipped if WarrantyCardNavigator is not registered or returns
                // no route.
                ServiceLocator.getService(WarrantyCardNavigator::class.java)?.toWarrantySetting()?.navigate(this)
            }
        }

        mBinding.flPermissionManagement.onClick {
            // Scoped to the electronic warranty app code, whereas the customer settings menu
            // passes the customer code.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.ELECTRONIC_WARRANTY)
                ?.navigate(this)
        }
    }
}
