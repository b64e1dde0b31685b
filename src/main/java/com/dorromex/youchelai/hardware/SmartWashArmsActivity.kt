/*
 * Loads an app configuration over the network, then embeds an H5 page whose URL carries the
 * returned appKey and groupId, a tab index and an environment name. Two fields, the tab index and
 * the auto-device-list flag, are filled from the launch intent in initParams and again in
 * onNewIntent. They are read when the URL is built and when the device check runs after a
 * successful fetch. After each emission of that check, both fields go back to their defaults. In
 * onNewIntent the extras must be read before fetchAppConfig runs, or the page is built from the
 * previous values.
 */
package com.dorromex.youchelai.hardware

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.databinding.HardwareActivitySmartWashArmsBinding as SmartWashArmsBinding
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.constant.Dimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.hardware.tool.DeviceManager
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.provider.IH5Service

class SmartWashArmsActivity :
    BaseDataBindingActivity<BaseViewModel, SmartWashArmsBinding>() {

    /**
     * Sent to the page as activeTabIndex; it comes from the "default_tab_index" extra and is set
     * back to 1 after the device check reports.
     */
    private var defaultTabIndex: Int = 1

    /**
     * When true, a successful fetch also starts the delayed device status check; it is cleared
     * once that check emits.
     */
    private var autoToDeviceList: Boolean = false

    // ────────────────────────────────────────
    // Lifecycle
    // ────────────────────────────────────────

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Stores the extras in the fields so fetchAppConfig can put them into the page URL.
        readIntentExtras(intent)
    }

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rightMenu.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Places the menu below both the status bar and the title bar; for example, a status
            // bar of 24 and a title bar of 44 give a top margin of 68, in whatever unit these
            // values use.
            topMargin = StatusBarUtil.getStatusBarHeight() + Dimens.titleBarHeight
        }
    }

    override fun initListeners() {
        super.initListeners()
        // First load; the error layout's retry button and onNewIntent call the same method again.
        fetchAppConfig()
    }

    override fun initData() {
        // Consume back presses without doing anything
        onBackPressedDispatcher.addCallback(this, true) {}
        // The safe call means a tap does nothing when no AppointmentRouter is registered.
        binding.rightMenu.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)
                ?.navigate(this@SmartWashArmsActivity, AppCodeEnum.SMART_WASH_ARMS)
        }
        binding.errorLayout.setOnErrorLayoutButtonClick { fetchAppConfig() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readIntentExtras(intent)
        fetchAppConfig()
    }

    // ────────────────────────────────────────
    // Data loading
    // ────────────────────────────────────────

    fun fetchAppConfig() {
        // The request is tied to this activity's lifecycle; it shows loading at start, shows
        // content and builds the page on success, and shows the error with its code and message on
        // failure.
        CameraApi.newRequest()
            .bindLifecycle(this)
            .onStart { binding.errorLayout.showLoading() }
            .onSuccess { entity ->
                binding.errorLayout.showContent()
                showWebFragment(entity.appKey, entity.groupId)
                // Runs after the fragment replacement, so the check uses the autoToDeviceList
                // value as it stands before any reset.
                navigateToDeviceList()
            }
            .onFailed { code, message -> binding.errorLayout.showError(code, message) }
            .execute()
    }

    fun showWebFragment(appKey: String, groupId: Int) {
        // Environment name handed to the H5 page
        val env = if (BuildFlavor.isRelease()) {
            "prod"
        } else {
            // Non-release builds map the user's chosen API environment to the page's name for it,
            // for example "pre-release" becomes "prev"; an unknown value falls back to the build
            // flavor.
            when (UserManager.getApiEnv()) {
                "pre-release" -> "prev"
                "dev" -> "dev"
                "test" -> "test"
                "release" -> "prod"
                else -> when {
                    BuildFlavor.isDev() -> "dev"
                    BuildFlavor.isTest() -> "test"
                    BuildFlavor.isRelease() -> "prev"
                    else -> "prod"
                }
            }
        }
        // Example: groupId 5, appKey "k", tab 1 and env "test" give
        // "?groupId=5&appKey=k&fromYcl=true&activeTabIndex=1&yclH5Env=test".
        val params = "?groupId=${groupId}&appKey=${appKey}&fromYcl=true&activeTabIndex=${defaultTabIndex}&yclH5Env=${env}"
        // Throws if no IH5Service is registered.
        val service = ServiceLocator.getService(IH5Service::class.java)!!
        // The full address is the base from getCarWashUrl with the query string appended directly.
        val fragment = service.getH5Fragment("${getCarWashUrl()}${params}")
        // Each successful fetch replaces whatever fragment the container holds, so a retry or a
        // new intent shows one page, not a stack; commit applies the change asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, fragment)
            .commit()
    }

    // ────────────────────────────────────────
    // URL selection
    // ────────────────────────────────────────

    fun getCarWashUrl(): String {
        // Release builds ignore the user's environment setting.
        if (BuildFlavor.isRelease()) {
            return "https://api.service.example:81/m#/src/pages/carWash/views/CarWashIndex"
        }
        // Unlike showWebFragment, there is no "pre-release" case here, so that value goes to the
        // flavor-based fallback.
        return when (UserManager.getApiEnv()) {
            "release" -> "https://api.service.example:81/m#/src/pages/carWash/views/CarWashIndex"
            "test" -> "http://203.0.113.8:10036/m#/src/pages/carWash/views/CarWashIndex"
            "dev" -> "http://203.0.113.156:10036/m#/src/pages/carWash/views/CarWashIndex"
            else -> when {
                BuildFlavor.isDev() -> "http://203.0.113.156:10036/m#/src/pages/carWash/views/CarWashIndex"
                BuildFlavor.isTest() -> "http://203.0.113.8:10036/m#/src/pages/carWash/views/CarWashIndex"
                else -> "https://api.service.example:81/m#/src/pages/carWash/views/CarWashIndex"
            }
        }
    }

    fun navigateToDeviceList() {
        if (autoToDeviceList) {
            // lifecycleScope cancels the pending check if the activity is destroyed during the
            // delay.
            lifecycleScope.launch {
                // Waits 300 ms before the device status check starts.
                delay(300)
                DeviceManager
                    .checkDeviceStatus(HardwareTypeEnum.SMART_WASH_ARMS, true)
                    .observe(this@SmartWashArmsActivity) { resetLaunchArgs() }
            }
        }
    }

    private fun readIntentExtras(intent: Intent) {
        val reader = ArgumentReader(intent)
        defaultTabIndex = ArgumentUtils.getInt(reader, "default_tab_index")
        autoToDeviceList = ArgumentUtils.getBoolean(reader, "auto_to_device_list")
    }

    private fun resetLaunchArgs() {
        // Same values as the field initializers.
        defaultTabIndex = 1
        autoToDeviceList = false
    }

    override fun getLayoutId(): Int = R.layout.hardware_activity_smart_wash_arms

    companion object
}
