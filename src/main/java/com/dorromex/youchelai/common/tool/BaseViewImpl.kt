package com.dorromex.youchelai.common.tool

import android.graphics.Color
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.dialog.LoadingDialog

/**
 * What the base screens (activity, fragment, dialog) delegate their BaseView part to: toasts, the
 * loading dialog shown in [fragmentManager], and — when [isStatusEnabled] — a status text shown
 * the same way as the loading dialog.
 */
class BaseViewImpl(
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val isStatusEnabled: Boolean = false
) : BaseView {
    private var loadingDialog: LoadingDialog? = null

    override fun getLifecycleOwner(): LifecycleOwner = lifecycleOwner

    override fun getBaseFragmentManager(): FragmentManager = fragmentManager

    /** One loading dialog at a time: a second call while it shows does nothing. */
    override fun showLoading(msg: String) {
        if (loadingDialog != null || fragmentManager.isStateSaved) return
        loadingDialog = LoadingDialog().also { it.showDialog(fragmentManager) }
    }

    override fun dismissLoading() {
        loadingDialog?.dismissSafely()
        loadingDialog = null
    }

    override fun showToast(msg: CharSequence) {
        ToastUtil.show(msg)
    }

    override fun showToast(@StringRes stringId: Int) {
        ToastUtil.showResource(stringId)
    }

    override fun showStatus(status: Int) {
        if (isStatusEnabled) {
            showLoading()
        }
    }

    override fun getBackgroundColor(): Int = Color.WHITE
}
