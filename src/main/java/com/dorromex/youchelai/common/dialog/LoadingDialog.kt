/*
 * A centered loading dialog with a wrap-content width and no dimming behind it. It runs its
 * loading animation only while resumed. A constructor flag controls whether a back press or an
 * outside tap can dismiss it.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.view.WindowManager
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonDialogLoadingBinding

/**
 * 加载中弹窗
 */
class LoadingDialog(val cancelable: Boolean = true) : BaseDataBindingDialog<BaseViewModel, CommonDialogLoadingBinding>() {

    override fun getLayoutId() = R.layout.common_dialog_loading

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Starts the animation when the view is first built. onResume also starts it, so it may be
        // started twice on first show.
        mBinding.loadingView.startLoading()
    }

    /**
     * Stops the animation while the dialog is not in the foreground, and onResume starts it again.
     */
    override fun onPause() {
        super.onPause()

        mBinding.loadingView.stopLoading()
    }

    override fun onResume() {
        super.onResume()

        mBinding.loadingView.startLoading()
    }

    /**
     * The same flag controls both outside taps and the back button. Passing false makes the dialog
     * closable only from code.
     */
    override fun isOutsideCancelable() = cancelable

    override fun isBackCancelable() = cancelable

    override fun getDimAmount() = 0f

    override fun getDialogWidth() = WindowManager.LayoutParams.WRAP_CONTENT
}
