/*
 * Shows the kanban settings screen, a set of rows that each open another screen through a router
 * or a service found by ServiceLocator; several rows first check a permission under the KB_SETTING
 * app code. A boolean auto_to_kb_list argument, read both on first start and when a new intent
 * reaches a running activity, makes the screen open the income large screen hardware page after a
 * 300 ms delay. The flag is cleared before that jump, so each intent triggers it at most once.
 * Each resume asks the view model to reload the settings.
 */
package com.dorromex.youchelai.shop.kanban

import com.dorromex.youchelai.shop.route.SettingsRouter
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.provider.AccountService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.shop.databinding.ShopActivityKbSettingBinding as ActivityKbSettingBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.shop.route.ShopRouter
import com.dorromex.lib.route.navigate

class KBSettingActivity : BaseDataBindingActivity<KBSettingViewModel, ActivityKbSettingBinding>() {

    @JvmField
    var autoToKbList: Boolean = false

    override fun shouldSlideOutOnFinish() = true

    /**
     * A running activity does not go through initViews again, so a new intent's flag is read and
     * acted on here directly.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readAutoToKbFlag(intent)
        delayToKBList()
    }

    /**
     * Reads the starting intent's flag; delayToKBList in initViews acts on whatever value it holds
     * at that point.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        readAutoToKbFlag(intent)
    }

    private fun readAutoToKbFlag(intent: Intent) {
        autoToKbList = ArgumentUtils.getBoolean(ArgumentReader(intent), "auto_to_kb_list")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        delayToKBList()
    }

    /**
     * Clearing the flag before launching means a second call for the same intent does nothing; the
     * delay runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
     */
    private fun delayToKBList() {
        if (autoToKbList) {
            autoToKbList = false
            lifecycleScope.launch {
                delay(300)
                openIncomeLargeScreen()
            }
        }
    }

    override fun getLayoutId() = R.layout.shop_activity_kb_setting

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initListeners() {
        super.initListeners()

        // The safe calls mean nothing happens when no AppointmentRouter service is registered.
        binding.titleBar.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.KB_SETTING)
        }

        // Without SHOP_SETTING under KB_SETTING the click returns without navigating; the ads row
        // below uses the same check.
        binding.clBottomNav.onClick{
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.KB_SETTING,
                    PermissionCodeEnum.SHOP_SETTING
                )
            ) {
                return@onClick
            }
            ShopRouter.getNavigator().navigate(this)
        }

        binding.clKbAds.onClick{
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.KB_SETTING,
                    PermissionCodeEnum.SHOP_SETTING
                )
            ) {
                return@onClick
            }
            ShopRouter.getNavigator(1).navigate(this)
        }

        // No permission check here; after hiding the keyboard and waiting 300 ms it navigates from
        // whichever activity ActivityStack reports on top, and the cast throws unless that
        // activity is a LifecycleOwner.
        binding.clKbTheme.onClick{
            KeyboardUtils.hideKeyboard(this)
            ActivityStack.currentActivity()?.run {
                (this as LifecycleOwner).lifecycleScope.launch {
                    delay(300)
                    ServiceLocator.getService(SettingsRouter::class.java)
                        ?.getNavigator(3, true)
                        ?.navigate(this@run)
                }
            }
        }

        // Same action as the automatic jump in delayToKBList.
        binding.llKBDeviceList.onClick{
            openIncomeLargeScreen()
        }


        // Unlike the two rows above, this one needs MERCHANT_SETTING.
        binding.llMerchantAds.onClick{
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.KB_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return@onClick
            }
            ShopRouter.getNavigator(0).navigate(this)
        }

        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.KB_SETTING)
                ?.navigate(this)
        }
    }

    /**
     * Does nothing if IHardwareService is not registered or returns no navigator for this hardware
     * type.
     */
    private fun openIncomeLargeScreen() {
        ServiceLocator.getService(IHardwareService::class.java)
            ?.toHardwareByType(HardwareTypeEnum.INCOME_LARGE_SCREEN)?.navigate(this)
    }

    /**
     * Runs on every resume, so the settings are fetched again when the user comes back from any
     * sub-screen.
     */
    override fun onEveryResume() {
        super.onEveryResume()

        viewModel.subscribeSetting()
    }

    companion object
}
