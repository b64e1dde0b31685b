/*
 * Shows a bottom sheet with the revisit_dialog_sms_hint layout, leaves its height to the base
 * dialog, and dismisses it when tvClose is tapped.
 */
package com.dorromex.youchelai.revisit.config

import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.revisit.R
import com.dorromex.youchelai.revisit.databinding.RevisitSmsHintDialogBinding

class RevisitSmsHintDialog : BaseBottomSheetDialog<BaseViewModel, RevisitSmsHintDialogBinding>() {
    override fun getLayoutId() = R.layout.revisit_dialog_sms_hint

    override fun initData() {
        super.initData()
        binding.tvClose.setOnClickListener {
            dismissSafely()
        }
    }
}
