/*
 * Shows the applet settings screen, where each row opens a navigator built from the matching part
 * of the loaded AppletConfig and the header reflects whether the applet is certified. Each time
 * the fragment is shown, requestPermissions runs a CameraRepository request. On success it stores
 * and renders the config, then runs any pending auto-open action. Those actions come from the
 * launch arguments or from the to* methods, are held in three fields, and are carried out by a
 * delayed click on the matching row. Click handlers read the config field at click time, so they
 * use whatever the last successful load stored.
 */
package com.dorromex.youchelai.home.applet

import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.route.ActivityStack
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeFragmentAppletSettingBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.home.entity.AppletConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator

class AppletSettingFragment :
    BaseDataBindingFragment<BaseViewModel, HomeFragmentAppletSettingBinding>() {

    /**
     * When true, the next runPendingActions call clicks the mini-program row and clears this flag.
     */
    @JvmField
    var autoToAppletConfig = false

    /**
     * -1 means nothing is pending; 1 opens the appointment order setting row, and any other value
     * opens the shop appointment order row.
     */
    @JvmField
    var autoToAppointmentOrder = -1

    @JvmField
    var autoToEnableCabinet = false

    /**
     * Loading is shown only while this is true; a failed load leaves it true, so the next show
     * displays loading again.
     */
    var firstLoad = true

    /**
     * Starts as a default AppletConfig, so a row clicked before the first successful load
     * navigates with its default values.
     */
    var config = AppletConfig()

    /**
     * The flags read here are acted on only when runPendingActions runs, after a successful load
     * or a to* call.
     */
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        autoToAppletConfig = reader.getBoolean("auto_to_applet_config")
        autoToEnableCabinet = reader.getBoolean("auto_to_enable_cabinet")
        autoToAppointmentOrder = reader.getInt("auto_to_appointment_order")
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_applet_setting
    }

    /**
     * Reloads the config every time the fragment is shown, not only once.
     */
    override fun onShow() {
        super.onShow()
        requestPermissions()
    }

    override fun initData() {
        binding.topLayout.setOnLayoutChangeListener {
            // For every layout state other than 3, the top layout gets the round drawable built
            // from common_gray_F2 and dp_10; state 3 leaves the background as it is.
            if (it != 3) {
                binding.topLayout.background =
                    DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
            }
        }

        // 显示二维码
        binding.ibShowQrCode.onClick{
            RouteNavigator.showAppletQrCode(this)
        }
        // 开启/关闭小程序
        binding.clEnableState.onClick{
            RouteNavigator.miniProgramNavigator(config.miniProgram).navigate(this)
        }
        // 弹出广告
        binding.clAppletAds.onClick{
            RouteNavigator.advertisePopNavigator(config.advertisePop).navigate(this)
        }
        // 注册推送
        binding.clAppletPush.onClick{
            RouteNavigator.registerPushNavigator(config.registerPush).navigate(this)
        }
        // 消息通知
        binding.clAppletMessage.onClick{
            RouteNavigator.toAppletMessageList(1).navigate(this)
        }
        // 注册信息
        binding.clImproveRegisterInfo.onClick{
            // This navigator may be null, and then the click does nothing; the same holds for the
            // other rows that use ?. below.
            RouteNavigator.registerInfoNavigator(config.registerInfo)?.navigate(this)
        }
        // 服务到期
        binding.clViewInvalidCard.onClick{
            RouteNavigator.expiredCardNavigator(config.expiredCardConf)?.navigate(this)
        }
        // 营业状态
        binding.clBusinessState.onClick{
            RouteNavigator.businessStateNavigator(config.suspend).navigate(this)
        }
        // 店铺预约单
        binding.clShopAppointmentOrderSetting.onClick{
            // 0 selects the shop appointment order page and 1, below, the appointment order
            // setting, matching the values runPendingActions uses.
            RouteNavigator.appointmentOrderNavigator(0)?.navigate(this)
        }
        // 预约单设置
        binding.clAppointmentOrderSetting.onClick{
            RouteNavigator.appointmentOrderNavigator(1)?.navigate(this)

        }
        // 关注推送
        binding.clFollowPush.onClick{
            RouteNavigator.followPushNavigator(config.shopFollow).navigate(this)
        }
        // 开启智能柜
        binding.clEnableCabinet.onClick{
            RouteNavigator.cabinetConfigNavigator(config.appletCabinetConfig).navigate(this)
        }
        // 直播与回放
        binding.clLiveAndPlayback.onClick{
            RouteNavigator.playbackNavigator(config.isOpenPlayback)?.navigate(this)
        }
        // 权限管理
        binding.flPermissionManagement.onClick{
            // Navigates only if an AccountService is found and it returns a navigator for
            // AppCodeEnum.APPLETS.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.APPLETS)?.navigate(this)
        }
    }

    /**
     * Loads the applet config in a request bound to this fragment's lifecycle; content is shown on
     * finish, and a failure only toasts its message, keeping the previous config.
     */
    fun requestPermissions() {
        CameraRepository.createRequest().bindLifecycle(this)
            .onStart {
                if (firstLoad) {
                    binding.topLayout.showLoading()
                }
            }
            .onFinish { binding.topLayout.showContent() }
            .onSuccess {
                firstLoad = false

                renderConfig(it)
                // Pending actions run after rendering, so the clicked row's navigator gets the
                // just-loaded config.
                runPendingActions()
            }
            .onFailed { _, message -> showToast(message) }
            .execute()
    }

    /**
     * Stores the config for the click handlers, then sets the header and each row's status text.
     */
    fun renderConfig(config: AppletConfig) {
        this.config = config
        // When certification is true, the QR button, logo and name show and the unauthenticated
        // block hides; otherwise the reverse. The logo and name are loaded in both cases.
        binding.ibShowQrCode.visibility = if (config.baseInfo.certification.isTrue()) View.VISIBLE else View.GONE
        binding.ivAppletLogo.visibility = if (config.baseInfo.certification.isTrue()) View.VISIBLE else View.GONE
        binding.tvAppletName.visibility = if (config.baseInfo.certification.isTrue()) View.VISIBLE else View.GONE
        binding.llUnauthenticated.visibility = if (!config.baseInfo.certification.isTrue()) View.VISIBLE else View.GONE
        binding.ivAppletLogo.loadImage(config.baseInfo.icon)
        binding.tvAppletName.text = config.baseInfo.nickname
        binding.tipTextView.gravity =
            if (config.baseInfo.certification.isTrue()) Gravity.CENTER_HORIZONTAL else Gravity.START
        binding.tipTextView.text = if (config.baseInfo.certification.isTrue()) {
            "微信小程序已认证信息，包括小程序头像、名称、介绍等\n如需调整请联系运营人员"
        } else {
            "当前未认证小程序，请前往商户后台注册或者联系运营人员"
        }
        binding.appletEnableTextView.text = if (config.miniProgram.state.isTrue()) {
            "已启用"
        } else {
            "未启用"
        }
        binding.advertisePopsTextView.text = if (config.advertisePop.state.isTrue()) {
            "已启用"
        } else {
            "未启用"
        }
        binding.registerPushTextView.text = if (config.registerPush.state.isTrue()) {
            "已启用"
        } else {
            "未启用"
        }
        binding.registerInfoTextView.text = if (config.registerInfo.state.isTrue()) {
            "已启用"
        } else {
            "未启用"
        }
        binding.expiredServicePageTextView.text = if (config.expiredCardConf.expiredCardsInaccessible.isTrue()) {
            "已启用"
        } else {
            "未启用"
        }
        // Any value other than 0 or 1 gives the third text; for example, suspend = 2 shows "即将开业".
        binding.businessStateTextView.text = when (config.suspend) {
            0 -> "正常营业"
            1 -> "暂停营业"
            else -> "即将开业"
        }
        binding.followTextView.text = if (config.shopFollow.state.isTrue()) {
            "已启用"
        } else {
            "未启用"
        }

        binding.cabinetTextView.text = if (config.appletCabinetConfig.state.isTrue()) {
            "已启用"
        } else {
            "未启用"
        }
        binding.videoTextView.text = if (config.isOpenPlayback.isTrue()) {
            "显示"
        } else {
            "不显示"
        }
    }

    // 按传入的参数自动打开对应的设置项
    fun runPendingActions() {
        // when takes only the first true branch, so one action runs per call; if both boolean
        // flags are set, only the mini-program row is clicked and the cabinet flag waits for the
        // next call.
        when {
            autoToAppletConfig -> {
                delayExecute { binding.clEnableState.performClick() }
                // The boolean flags are cleared at once, before the delayed click; if delayExecute
                // finds no current activity, the action is dropped.
                autoToAppletConfig = false
            }

            autoToEnableCabinet -> {
                delayExecute { binding.clEnableCabinet.performClick() }
                autoToEnableCabinet = false
            }

            autoToAppointmentOrder != -1 -> {
                delayExecute {
                    if (autoToAppointmentOrder == 1) {
                        binding.clAppointmentOrderSetting.performClick()
                    } else {
                        binding.clShopAppointmentOrderSetting.performClick()
                    }
                    // This value is reset only after the click runs, unlike the boolean flags; if
                    // no activity is current, the block never runs and the value stays set.
                    autoToAppointmentOrder = -1
                }
            }
        }
    }

    /**
     * Sets the flag and tries at once; before any load succeeds, the click navigates with the
     * default config.
     */
    fun toAppletConfig() {
        autoToAppletConfig = true
        runPendingActions()
    }

    /**
     * type follows autoToAppointmentOrder's rule; passing -1 leaves nothing pending, so no branch
     * runs.
     */
    fun toAppointmentOrder(type: Int) {
        autoToAppointmentOrder = type
        runPendingActions()
    }

    fun toEnableCabinet() {
        autoToEnableCabinet = true
        runPendingActions()
    }

    /**
     * Runs execute after 300 ms in the lifecycleScope of ActivityStack's current activity, so the
     * block is cancelled if that activity is destroyed first; with no current activity, it is
     * skipped.
     */
    private fun delayExecute(execute: () -> Unit) {
        val topActivity = ActivityStack.currentActivity()
        if (topActivity != null) {
            (topActivity as LifecycleOwner).lifecycleScope.launch {
                delay(300)
                execute()
            }
        }
    }

    companion object
}
