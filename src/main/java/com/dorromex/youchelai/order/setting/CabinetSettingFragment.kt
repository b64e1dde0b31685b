/*
 * Builds the cabinet settings screen, whose rows send the user to hardware, shop, advertising and
 * account pages through services looked up at click time. An argument read in initParams is stored
 * in the view model's flag, and initViews consumes that flag to open the cabinet list
 * automatically after a short delay. The setting config is reloaded every time the screen is
 * shown, and the shop advertising row passes whatever config was last loaded. Several rows first
 * check a cabinet permission and ignore the click when it fails.
 */
package com.dorromex.youchelai.order.setting

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.shop.provider.IShopService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.order.R
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetSettingBinding
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.lib.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ActivityStack

class CabinetSettingFragment : BaseDataBindingFragment<CabinetSettingViewModel, OrderFragmentCabinetSettingBinding>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The flag is cleared before the jump is scheduled, so one set of the flag gives only one
        // automatic jump, even if initViews runs again with the same view model.
        if (viewModel.autoToCabinetFlag.get()) {
            viewModel.autoToCabinetFlag.set(false)
            delayToCabinetList()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // A missing argument gives false, so the automatic jump only happens when the caller asks
        // for it.
        viewModel.autoToCabinetFlag.set(ArgumentReader(this).getBoolean("auto_to_cabinet_list"))
    }

    fun delayToCabinetList() {
        // The 300 ms delay runs in the fragment's lifecycle scope, so the jump is dropped if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            delay(300L)
            jumpToCabinet()
        }
    }

    fun jumpToCabinet() {
        // If the hardware service isn't found, or it returns no route, the safe calls make this do
        // nothing.
        ServiceLocator.getService(IHardwareService::class.java)
            ?.toHardwareByType(HardwareTypeEnum.CABINET)
            ?.navigate(this)
    }

    // Hides the keyboard, then runs the jump after a short delay in the current activity's scope.
    private fun delayJump(execute: () -> Unit) {
        KeyboardUtils.hideKeyboard(requireActivity())
        // When there is no current activity, nothing is scheduled. The current activity must be a
        // LifecycleOwner, or the cast throws.
        val activity = ActivityStack.currentActivity()
        if (activity != null) {
            (activity as LifecycleOwner).lifecycleScope.launch {
                delay(300L)
                execute()
            }
        }
    }

    override fun getLayoutId() = R.layout.order_fragment_cabinet_setting

    override fun initData() {
        super.initData()
        binding.llAppletCabinetConfig.onClick{
            delayJump {
                // The route is started from the current activity found when the delay ends, and
                // the !! throws if none exists at that moment.
                ServiceLocator.getService(IHardwareService::class.java)
                    ?.toCabinetMain(3)
                    ?.navigate(ActivityStack.currentActivity()!!)
            }
        }
        binding.llShopCabinetAd.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.CABINET, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }
            // settingConfig starts as a default SettingConfig, so before any load succeeds this
            // passes the default's shopCabinetAdvertise value.
            viewModel.settingConfig.get()?.let { config ->
                ServiceLocator.getService(IShopService::class.java)
                    ?.toAdvertiseConfig(1, config.shopCabinetAdvertise)
                    ?.navigate(this@CabinetSettingFragment)
            }
        }
        binding.llCabinet.onClick{
            jumpToCabinet()
        }
        binding.llCabinetVoiceState.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.CABINET, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }
            ServiceLocator.getService(IShopService::class.java)
                ?.toShopSetting()
                ?.navigate(this@CabinetSettingFragment)
        }
        binding.llMerchantCabinetAd.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.CABINET, PermissionCodeEnum.MERCHANT_SETTING)) {
                return@onClick
            }
            ServiceLocator.getService(IShopService::class.java)
                ?.toAdvertiseConfig(2)
                ?.navigate(this@CabinetSettingFragment)
        }
        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.CABINET)
                ?.navigate(this@CabinetSettingFragment)
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun onShow() {
        super.onShow()
        // The config is reloaded on every show, so changes made on the pages opened from here
        // appear when the user comes back.
        viewModel.loadSettingConfig()
    }
}
