/*
 * Drives the order settings screen: it binds the activity-scoped OrderSettingViewModel into the
 * layout and wires each row either to another page or to a config save. Navigation targets come
 * from services looked up through ServiceLocator, so a missing service or navigator turns a tap
 * into a no-op through the safe calls. Several rows first ask PermissionChecker and return without
 * acting when it refuses. The two switches intercept touches, write the inverted checked state
 * into the shared config and save it behind a loading indicator. Each time the fragment is shown
 * it reloads status and config, and it may reopen the cloud printer page once.
 */
package com.dorromex.youchelai.order.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.order.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.shop.provider.IShopService
import com.dorromex.youchelai.common.provider.NavigationService
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.route.ActivityStack
import com.dorromex.youchelai.order.databinding.OrderFragmentSettingBinding
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.BR

/**
 * 订单设置
 */
class OrderSettingFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentSettingBinding>() {
    /**
     * Scoped to the host activity, so this fragment and its sibling pages share one instance,
     * including config and the reloading flag.
     */
    override val viewModel: OrderSettingViewModel by activityViewModels()

    override fun getLayoutId() = R.layout.order_fragment_setting

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Exposes the view model to layout expressions under the settingViewModel variable.
        binding.setVariable(BR.settingViewModel, viewModel)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()

        // 开单流程
        binding.llOrderFlow.onClick{
            // This row and the permission-management row navigate without any permission check.
            ServiceLocator.getService(NavigationService::class.java)?.getOrderFlowNavigator()?.navigate(this)
        }
        // 返厂码
        binding.llReturnCode.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.MERCHANT_SETTING)) {
                return@onClick
            }
            ServiceLocator.getService(NavigationService::class.java)?.getReturnCodeNavigator()?.navigate(this)
        }
        // 订单预付设置
        binding.llPrepaySetting.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }
            ServiceLocator.getService(IShopService::class.java)?.toShopSetting()?.navigate(this)
        }
        // 权限管理
        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.ORDER)?.navigate(this)
        }
        // 进场提醒
        binding.switchEnterRemind.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (!PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_SETTING)) {
                    // Returning true consumes the touch, so the switch keeps its current state
                    // when permission is refused.
                    return@setOnTouchListener true
                }
                // Only ACTION_UP acts. The new value is the inverse of the switch's current
                // checked state, written into the existing config object. If config holds null,
                // nothing is written.
                viewModel.config.value?.enterRemind = (!binding.switchEnterRemind.isChecked).toInt()
                showLoading()
                viewModel.saveConfig {
                    dismissLoading()
                }
            }
            // Consuming every event, including ACTION_DOWN, stops the switch from toggling itself.
            // A tap only changes config and triggers a save.
            true
        }
        // 施工跟踪
        binding.switchConstructionRemind.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (!PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_SETTING)) {
                    return@setOnTouchListener true
                }
                viewModel.config.value?.constructionRemind = (!binding.switchConstructionRemind.isChecked).toInt()
                showLoading()
                viewModel.saveConfig {
                    dismissLoading()
                }
            }
            true
        }
        // 施工时间
        binding.llConstructionTime.onClick{
            // The keyboard is hidden first, then navigation waits 300 ms in the current top
            // activity's lifecycleScope, so the pending jump is cancelled if that activity is
            // destroyed.
            KeyboardUtils.hideKeyboard(requireActivity())

            ActivityStack.currentActivity()?.let { activity ->
                (activity as LifecycleOwner).lifecycleScope.launch {
                    delay(300)
                    // Navigates from the captured activity rather than from this fragment.
                    ServiceLocator.getService(IBillingService::class.java)?.toServiceItems(2, true)?.navigate(activity)
                }
            }
        }
        // 小票打印机
        binding.llPrinter.onClick{
            showCloudPrinterDialog()
        }
        // 自动打印
        binding.llAutoPrint.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }
            // Navigates only when the loaded config carries a print value and OrderRouter returns
            // a navigator for it.
            viewModel.config.value?.print?.let { print ->
                OrderRouter.getPrintNavigator(print)?.navigate(this)
            }
        }
        // 发票设置
        binding.llInvoiceSetting.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.ORDER, PermissionCodeEnum.MERCHANT_SETTING)) {
                return@onClick
            }
            ServiceLocator.getService(NavigationService::class.java)?.getInvoiceNavigator()?.navigate(this)
        }
    }

    override fun onShow() {
        super.onShow()
        // Both loads run on every show, so changes made on sub-pages appear when the user returns.
        viewModel.loadStatus()
        viewModel.loadConfig()
        // When reloading is set, the fragment waits 300 ms, reopens the cloud printer page and
        // clears the flag, so the reopen happens once for each time the flag is set.
        if (viewModel.reloading.get()) {
            lifecycleScope.launch {
                delay(300)
                showCloudPrinterDialog()
                viewModel.reloading.set(false)
            }
        }
    }

    /**
     * Asks the hardware service for the page filtered to CLOUD_PRINTER and navigates from this
     * fragment.
     */
    fun showCloudPrinterDialog() {
        ServiceLocator.getService(IHardwareService::class.java)?.toHardwareByType(HardwareTypeEnum.CLOUD_PRINTER)?.navigate(this)
    }
}
