/*
 * Shows a bottom sheet with the abnormal prompt layout, at a height taken from Dimens, and closes
 * it when the ivBlack view is tapped.
 */
package com.dorromex.youchelai.hardware.live

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareDialogAbnormalPromptBinding
import com.dorromex.youchelai.common.constant.Dimens

class AbnormalPromptDialog : BaseBottomSheetDialog<BaseViewModel, HardwareDialogAbnormalPromptBinding>() {

    override fun getLayoutId() = R.layout.hardware_dialog_abnormal_prompt

    override fun getDialogHeight() = Dimens.abnormalPromptHeight()

    override fun initData() {
        // The base setup runs first, before the close click is bound.
        super.initData()

        binding.ivBlack.onClick {
            dismissSafely()
        }
    }
}
