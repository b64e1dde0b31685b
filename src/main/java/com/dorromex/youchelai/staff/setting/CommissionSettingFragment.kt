/*
 * Shows the commission settings menu in either an editable or a read-only mode, which comes from
 * the is_editable argument and is stored in the view model. The mode picks the title. It also
 * decides whether the four entry rows need the merchant setting permission before they route
 * anywhere. Two rows open CatalogRouter.settingRoute and two open ruleRoute, each with a number
 * and the current mode, while the permission management row goes through AccountService. Each time
 * the fragment is shown, it asks the view model to reload the settings.
 */
package com.dorromex.youchelai.staff.setting

import android.os.Bundle
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffFragmentCommissionSettingBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.common.provider.AccountService

class CommissionSettingFragment :
    BaseDataBindingFragment<CommissionSettingViewModel, StaffFragmentCommissionSettingBinding>() {

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // The title in initViews, the permission checks in initData and the early return in
        // loadSettings all read this flag.
        viewModel.editable.set(reader.getBoolean("is_editable"))
    }

    override fun getLayoutId() = R.layout.staff_fragment_commission_setting

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.titleBar.setTitleText(if (viewModel.editable.get()) R.string.staff_setting else R.string.staff_commission_rule)
    }

    override fun initData() {
        super.initData()
        binding.flConstruction.onClick{
            // Only the editable mode requires the merchant setting permission
            if (viewModel.editable.get() &&
                !PermissionChecker.hasPermission(
                    AppCodeEnum.COMMISSION,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                // Without the permission the tap is dropped, so nothing opens and no message is
                // shown.
                return@onClick
            }

            // The construction row passes 1 and the order row below passes 2, so both rows share
            // settingRoute and differ only in that number.
            CatalogRouter.settingRoute(
                1,
                viewModel.editable.get()
            ).start(
                this
            )
        }
        binding.flOrder.onClick{
            if (viewModel.editable.get() &&
                !PermissionChecker.hasPermission(
                    AppCodeEnum.COMMISSION,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return@onClick
            }

            CatalogRouter.settingRoute(2, viewModel.editable.get()).start(
                this
            )
        }
        binding.flPackage.onClick{
            if (viewModel.editable.get() &&
                !PermissionChecker.hasPermission(
                    AppCodeEnum.COMMISSION,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return@onClick
            }

            // The package and debit rows use ruleRoute instead, with 1 and 2 respectively.
            CatalogRouter.ruleRoute(1, viewModel.editable.get()).start(
                this
            )
        }
        binding.flDebit.onClick{
            if (viewModel.editable.get() &&
                !PermissionChecker.hasPermission(
                    AppCodeEnum.COMMISSION,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return@onClick
            }

            CatalogRouter.ruleRoute(2, viewModel.editable.get()).start(
                this
            )
        }
        binding.flPermissionManagement.onClick{
            // This row has no permission check. If the service is not found or returns no route,
            // the safe calls make the tap do nothing.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.COMMISSION)?.navigate(this)
        }
    }

    override fun getBackgroundColor(): Int {
        return com.dorromex.youchelai.staff.tool.StaffResources.backgroundColor
    }

    override fun onShow() {
        super.onShow()
        // Reloading on every show fetches values changed on a sub-screen again on return; in
        // read-only mode the view model returns without a request.
        viewModel.loadSettings()
    }
}
