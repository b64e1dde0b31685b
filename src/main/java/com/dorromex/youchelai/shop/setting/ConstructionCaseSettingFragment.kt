/*
 * A settings screen for construction cases with a single action: tapping the permission-management
 * row gets the account service from the service locator and navigates to its permission-management
 * destination for the CONSTRUCTION_CASES app code.
 */
package com.dorromex.youchelai.shop.setting

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.shop.databinding.ShopActivityConstructionCaseSettingBinding
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ServiceLocator

class ConstructionCaseSettingFragment: BaseDataBindingFragment<BaseViewModel, ShopActivityConstructionCaseSettingBinding>() {
    override fun getLayoutId() = R.layout.shop_activity_construction_case_setting

    override fun initData() {
        super.initData()

        binding.flPermissionManagement.onClick{
            // The safe calls make the tap do nothing if no AccountService is registered or it
            // returns no destination.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.CONSTRUCTION_CASES)?.navigate(this)
        }
    }
}
