/*
 * Builds the applet settings panel. On first show it requests the applet config from
 * CameraRepository, then binds the certification details and enable states into the layout. Row
 * clicks become navigation to numbered settings pages, and permission management is only reachable
 * for staff with the shop-setting permission. Loading start, finish, success and failure each have
 * their own method, and isFirstLoad limits the loading indicator to the period before the first
 * success.
 */
package com.dorromex.youchelai.home.applet

import com.dorromex.lib.util.DrawableHelper
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeFragmentAppletSettingNavBinding
import android.view.HapticFeedbackConstants
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.home.entity.AppletConfig
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.provider.AccountService

class AppletSettingNavFragment :
    BaseDataBindingFragment<BaseViewModel, HomeFragmentAppletSettingNavBinding>() {
    /**
     * Only a successful load clears this, so after a failed load the loading indicator would still
     * be shown on a later attempt.
     */
    private var isFirstLoad = true
    /**
     * Starts as a default config and is replaced on every bindData call.
     */
    private var info: AppletConfig = AppletConfig()

    /**
     * Any layout state other than 3 gets a gray rounded background, while state 3 leaves the
     * current background unchanged.
     */
    fun onLayoutChanged(value: Int) {
        if (value != 3) {
            mBinding.pageStateLayout.background =
                DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
        }
    }

    fun onQrCodeClick(view: View) {
        RouteNavigator.showAppletQrCode(this)
    }

    fun onEnableStateClick(view: View) {
        navigateTo(6)
    }

    fun onAppletAdsClick(view: View) {
        navigateTo(4)
    }

    fun onAppletPushClick(view: View) {
        navigateTo(7)
    }

    fun onAppletMessageClick(view: View) {
        navigateTo(8)
    }

    fun onPermissionManagementClick(view: View) {
        // Users without the staff shop-setting permission get no feedback, because the click
        // simply returns.
        if (!PermissionChecker.hasPermission(
                AppCodeEnum.STAFF,
                PermissionCodeEnum.SHOP_SETTING
            )
        ) return
        // If no AccountService is registered, or it returns no navigator, the safe calls skip
        // navigation.
        ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.APPLETS)
            ?.let { it.navigateFragment(this) }
    }

    override fun initListeners() {
        super.initListeners()
        // Layout-state changes reported by pageStateLayout are passed on to onLayoutChanged.
        mBinding.pageStateLayout.setOnLayoutChangeListener {
            onLayoutChanged(it)
        }
        mBinding.ibShowQrCode.onClick{ onQrCodeClick(it) }
        mBinding.clEnableState.onClick{ onEnableStateClick(it) }
        mBinding.clAppletAds.onClick{ onAppletAdsClick(it) }
        mBinding.clAppletPush.onClick{ onAppletPushClick(it) }
        mBinding.clAppletMessage.onClick{ onAppletMessageClick(it) }
        mBinding.flPermissionManagement.onClick{ onPermissionManagementClick(it) }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        loadData()
    }

    override fun isLightStatusBar() = true

    override fun getLayoutId() = R.layout.home_fragment_applet_setting_nav

    private fun loadData() {
        CameraRepository.createRequest().bindLifecycle(this)
            .onStart { onLoadStart() }
            .onFinish { onLoadFinish() }
            .onSuccess { onLoadSuccess(it) }
            .onFailed { code, message ->
                onLoadError(code, message)
            }
            .execute()
    }

    private fun onLoadStart() {
        if (isFirstLoad) {
            mBinding.pageStateLayout.showLoading()
        }
    }

    private fun onLoadFinish() {
        // Runs after both success and failure, so the content layer is shown even when the request
        // failed.
        mBinding.pageStateLayout.showContent()
    }

    private fun onLoadSuccess(it: AppletConfig) {
        isFirstLoad = false
        bindData(it)
    }

    private fun onLoadError(code: Int, message: String) {
        // Only the message reaches the user, and the error code is not used.
        showToast(message)
    }

    fun bindData(info: AppletConfig) {
        this.info = info
        // A certification value of 1 shows the logo, name and QR button and hides the
        // unauthenticated block. Any other value does the reverse.
        mBinding.ivAppletLogo.isVisible = info.baseInfo.certification == 1
        mBinding.tvAppletName.isVisible = info.baseInfo.certification == 1
        mBinding.ibShowQrCode.isVisible = info.baseInfo.certification == 1
        mBinding.llUnauthenticated.isVisible = info.baseInfo.certification != 1
        mBinding.ivAppletLogo.loadImage(info.baseInfo.icon)
        mBinding.tvAppletName.text = info.baseInfo.nickname
        // Certified text is centered, while the uncertified notice is start-aligned.
        mBinding.tvMsg.gravity =
            if (info.baseInfo.certification == 1) Gravity.CENTER_HORIZONTAL else Gravity.START
        mBinding.tvMsg.text = if (info.baseInfo.certification == 1) "微信小程序已认证信息，包括小程序头像、名称、介绍等\n如需调整请联系运营人员" else "当前未认证小程序，请前往商户后台注册或者联系运营人员"
        // Each status label shows the enabled text only when its state is exactly 1. Any other
        // value, including a default, shows the disabled text.
        mBinding.tvAppletStatus.text = if (info.miniProgram.state == 1) "已启用" else "未启用"
        mBinding.tvAdsStatus.text = if (info.advertisePop.state == 1) "已启用" else "未启用"
        mBinding.tvPushStatus.text = if (info.registerPush.state == 1) "已启用" else "未启用"
    }

    fun navigateTo(type: Int) {
        // Gives haptic feedback through the activity's decor view before navigating.
        requireActivity().window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // The type picks the page, as wired in the click handlers: 6 for enable state, 4 for ads,
        // 7 for push and 8 for messages.
        RouteNavigator.getAppletSettingPage(type).navigateActivity(requireActivity())
    }
}
