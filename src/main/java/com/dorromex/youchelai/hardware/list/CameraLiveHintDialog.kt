/*
 * Bottom-sheet hint about camera live view that has no state of its own. It uses the plain
 * BaseViewModel, and its only action is a close button that dismisses it.
 */
package com.dorromex.youchelai.hardware.list

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareDialogLiveHintBinding
import com.dorromex.youchelai.common.constant.Dimens

class CameraLiveHintDialog : BaseBottomSheetDialog<BaseViewModel, HardwareDialogLiveHintBinding>() {
    override fun getDialogHeight(): Int {
        return Dimens.liveHintDialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.hardware_dialog_live_hint
    }

    override fun initData() {
        super.initData()
        binding.ibClose.onClick{
            onCloseClick()
        }
    }

    /**
     * dismissSafely is the only exit this dialog wires up.
     */
    private fun onCloseClick() {
        dismissSafely()
    }
}
