/*
 * A dialog that cannot be cancelled by an outside tap or the back key; it shows a version and
 * release notes and reports which button was pressed. initViews reads both strings with
 * requireArguments, so the dialog must be built through newInstance, which fills that bundle.
 * Callers register callbacks with setUpdateListener and setCloseListener before the user taps a
 * button.
 */
package com.dorromex.youchelai.appupdate

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.core.text.buildSpannedString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.appupdate.databinding.AppUpdateDialogPromptBinding as DialogAppUpdatePromptBinding

class AppUpdatePromptDialog :
    BaseDataBindingDialog<BaseViewModel, DialogAppUpdatePromptBinding>() {

    private var updateListener: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    fun setCloseListener(listener: () -> Unit) {
        this.closeListener = listener
    }

    fun setUpdateListener(listener: () -> Unit) {
        this.updateListener = listener
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.tvVersion.text = buildSpannedString {
            // The version gets a V prefix, so "2.3.1" is shown as "V2.3.1".
            append("V")
            append(requireArguments().getString("version"))
        }
        mBinding.tvDesc.text = requireArguments().getString("desc")
        // ScrollingMovementMethod lets long release notes scroll inside the TextView itself.
        mBinding.tvDesc.movementMethod = ScrollingMovementMethod()
    }

    override fun isOutsideCancelable() = false

    override fun isBackCancelable() = false


    override fun getLayoutId() = R.layout.app_update_dialog_prompt

    override fun initData() {
        super.initData()

        mBinding.btnUpdate.onClick {
            // Both buttons dismiss the dialog first and then call their callback; nothing is
            // called if no listener was set.
            dismissSafely()
            updateListener?.invoke()
        }

        mBinding.ibClose.onClick {
            dismissSafely()
            closeListener?.invoke()
        }
    }

    companion object {
        fun newInstance(version: String, desc: String): AppUpdatePromptDialog {
            val bundle = Bundle().apply {
                putString("version", version)
                putString("desc", desc)
            }
            val dialog = AppUpdatePromptDialog()
            dialog.arguments = bundle
            return dialog
        }

    }
}
