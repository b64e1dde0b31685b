/*
 * A fixed-width dialog shown when location permission is missing. Its settings button opens this
 * app's system details page and leaves the dialog open. Its close button dismisses it and then
 * reports the denial. Back presses and outside taps are blocked, so the close button is the only
 * way the user can dismiss it.
 */
package com.dorromex.youchelai.common.dialog

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.AppUtils
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.databinding.CommonDialogLocationPermissionPromptBinding

/**
 * 位置权限提示弹窗
 */
class LocationPermissionPromptDialog : BaseDataBindingDialog<BaseViewModel, CommonDialogLocationPermissionPromptBinding>() {
    /**
     * 拒绝权限监听
     */
    lateinit var mPermissionDeniedListener: () -> Unit

    override fun getLayoutId() = R.layout.common_dialog_location_permission_prompt

    override fun initData() {
        super.initData()

        // Dismisses first, then calls the listener. mPermissionDeniedListener is lateinit, so it
        // must be assigned before this tap, or the call throws
        // UninitializedPropertyAccessException.
        mBinding.ibClose.onClick {
            dismissSafely()
            mPermissionDeniedListener.invoke()
        }
        mBinding.tvGoSetting.onClick {
            // The dialog stays up while the user is in settings. It has to be closed from code or
            // by the close button.
            AppUtils.launchAppDetailsSettings()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Together with the next override, this means the denial listener runs only when the close
     * button is tapped.
     */
    override fun isBackCancelable() = false

    override fun isOutsideCancelable() = false

    override fun getDialogWidth() = Dimens.dp_600
}
