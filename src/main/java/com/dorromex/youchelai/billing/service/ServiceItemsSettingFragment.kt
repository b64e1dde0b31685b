/*
 * Shows the service settings menu, where each entry opens another screen. Navigators come either
 * from services found through ServiceLocator or from BillingPriceCalculator. A boolean argument
 * can make the fragment open service management by itself on first show, by clicking that entry
 * after a short delay.
 */
package com.dorromex.youchelai.billing.service

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.databinding.FragmentServiceItemsSettingBinding as BillingFragmentServiceItemsSettingBinding
import com.dorromex.youchelai.common.provider.AccountService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.billing.provider.ServiceSortService
import com.dorromex.youchelai.billing.provider.ServiceManagementService
import com.dorromex.lib.route.navigate

class ServiceItemsSettingFragment : BaseDataBindingFragment<BaseViewModel, BillingFragmentServiceItemsSettingBinding>() {
    /**
     * Read from the "auto_to_service_management" argument and cleared on first use, so the
     * automatic click happens once and not on later onFirstShow calls.
     */
    @JvmField
    var autoToServiceManagement = false

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        autoToServiceManagement = ArgumentReader(this).getBoolean("auto_to_service_management")
    }

    override fun onFirstShow() {
        super.onFirstShow()
        if (autoToServiceManagement) {
            autoToServiceManagement = false
            autoClickServiceManagement()
        }
    }

    /**
     * performClick runs the same onClick handler as a user tap, so the automatic path and a manual
     * tap open the same screen.
     */
    fun autoClickServiceManagement() {
        delayExecute {
            binding.clToServiceManagement.performClick()
        }
    }

    /**
     * Runs in lifecycleScope, so the action is cancelled if the fragment's lifecycle is destroyed
     * before the 300 ms delay ends.
     */
    fun delayExecute(action: () -> Unit) {
        lifecycleScope.launch {
            delay(300)
            action()
        }
    }

    override fun getLayoutId() = R.layout.billing_fragment_service_items_setting

    override fun initData() {
        super.initData()
        // Every ServiceLocator entry uses safe calls: if the service or its navigator is null, the
        // tap does nothing.
        binding.clToServiceManagement.onClick{
            ServiceLocator.getService(ServiceManagementService::class.java)
                ?.serviceManagementNavigator()
                ?.navigate(this)
        }
        binding.llServiceSort.onClick{
            // Without the merchant-setting permission for service items, the tap does nothing and
            // shows no message.
            if (PermissionChecker.hasPermission(AppCodeEnum.SERVICE_ITEMS, PermissionCodeEnum.MERCHANT_SETTING)) {
                ServiceLocator.getService(ServiceSortService::class.java)
                    ?.sortNavigator()
                    ?.navigate(this)
            }
        }
        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.SERVICE_ITEMS)
                ?.navigate(this)
        }
        // Both price-setting entries open the same navigator and differ only in the int passed: 1
        // here, 0 for the unified entry below.
        binding.flSpecialPrice.onClick{
            BillingPriceCalculator.createPriceSettingNavigator(1)
                ?.navigate(this)
        }
        binding.flUnifySpecialPrice.onClick{
            BillingPriceCalculator.createPriceSettingNavigator(0)
                ?.navigate(this)
        }
    }

    companion object
}
