/*
 * Settlement-account settings screen that lists partner merchants and links to adding a card,
 * auto-withdrawal settings and permission management. Each time the fragment is shown, it asks the
 * view model to re-read permissions, which may reload `merchantList`. The LiveData observer then
 * pushes each new list into the adapter. The add-card and auto-withdrawal entries are gated by
 * permission checks, while permission management goes through an `AccountService` looked up at
 * runtime.
 */
package com.dorromex.youchelai.user.setting

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.user.R
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.user.databinding.AccountSettingFragmentBinding as UserFragmentAccountSettingBinding
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate

class AccountSettingFragment :
    BaseDataBindingFragment<AccountSettingViewModel, UserFragmentAccountSettingBinding>() {

    private val merchantAdapter = MerchantAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvMerchant.layoutManager = LinearLayoutManager(requireContext())
        // Items matched by the `otherItems` callback get a bottom offset of
        // `Dimens.bottomSpacing()`.
        binding.rvMerchant.addItemOffsets(otherItems = { it.bottom = Dimens.bottomSpacing() })
        binding.rvMerchant.adapter = merchantAdapter
    }

    override fun getLayoutId(): Int = R.layout.user_fragment_account_setting

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initData() {
        super.initData()

        binding.flAddCard.onClick {
            // Navigation happens only when the operate permission is held. Otherwise the click
            // does nothing more here.
            if (PermissionChecker.hasPermission(
                    AppCodeEnum.SETTLEMENT_ACCOUNT,
                    PermissionCodeEnum.MERCHANT_OPERATE)
            ) {
                RouterProvider.addCardRoute().navigate(this)
            }
        }

        binding.flAutoWithdrawalSetting.onClick {
            // Same gate as adding a card, but it checks the merchant-setting permission instead.
            if (PermissionChecker.hasPermission(
                    AppCodeEnum.SETTLEMENT_ACCOUNT,
                    PermissionCodeEnum.MERCHANT_SETTING)
            ) {
                RouterProvider.autoWithdrawalSettingRoute().navigate(this)
            }
        }

        binding.flPermissionManagement.onClick {
            // A missing service or a null route from `toPermissionManagement` ends the click
            // without navigating. The labelled `this` is needed because inside `run` the receiver
            // is the service.
            ServiceLocator.getService(AccountService::class.java)?.run {
                toPermissionManagement(AppCodeEnum.SETTLEMENT_ACCOUNT)?.navigate(this@AccountSettingFragment)
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Permissions are re-read on every show rather than once, so the merchant list reflects
        // the user's current rights each time.
        mViewModel.initPermissions()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emitted list replaces the adapter's data, including the initial empty list.
        LiveDataObserver.observe(this, mViewModel.merchantList) {
            merchantAdapter.setNewData(it)
        }
    }
}
