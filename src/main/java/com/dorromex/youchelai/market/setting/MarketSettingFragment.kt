/*
 * Shows the market settings screen, where tapping the permission-management row looks up
 * AccountService through ServiceLocator, asks it for the permission-management route for the
 * market app code and navigates to that route from this fragment.
 */
package com.dorromex.youchelai.market.setting

import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.market.R
import com.dorromex.youchelai.market.databinding.MarketFragmentSettingBinding
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ServiceLocator

class MarketSettingFragment : BaseDataBindingFragment<BaseViewModel, MarketFragmentSettingBinding>() {

    override fun getLayoutId() = R.layout.market_fragment_setting

    override fun initData() {
        super.initData()

        binding.flPermissionManagement.onClick{
            // If no AccountService is registered, or it returns no route, the null-checked chain
            // ends early and the tap does nothing.
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.MARKET)

                ?.navigate(this)
        }
    }
}
