/*
 * Bottom-sheet dialog that collects a device serial number, typed by the user or filled in from a
 * scan, and hands the bind result to a caller-supplied listener. The device type comes from the
 * "device_type" argument into the view model, which uses it for the title, the button text and the
 * bind request. Next asks the view model to submit. When its result flow emits a serial/model
 * pair, the listener is called and the dialog dismisses itself.
 */
package com.dorromex.youchelai.hardware.input

import android.os.Bundle
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R

import com.dorromex.youchelai.hardware.databinding.HardwareDialogAddAttendanceBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.route.HardwareRouter
import com.dorromex.lib.route.ArgumentReader
class InputSnDialog : BaseBottomSheetDialog<InputSnViewModel, HardwareDialogAddAttendanceBinding>() {
    companion object {
    }

    /**
     * Receives the serial and the model. If it is null, the result is dropped but the dialog still
     * dismisses.
     */
    private var listener: ((String, String) -> Unit)? = null

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val arguments = ArgumentReader(this)
        // Setting the type also recomputes the view model's title and button text, since both
        // depend on this field.
        viewModel.hardwareType.set(arguments.get("device_type"))
    }

    override fun getDialogHeight(): Int {
        return Dimens.inputSnDialogHeight()
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return  R.layout.hardware_dialog_add_attendance
    }

    override fun initData() {
        super.initData()
        binding.ibScan.onClick{
            openScanner()
        }

        binding.btnNext.onClick{
            onNextClick()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every scanned value replaces whatever is currently typed in the serial field.
        observe(HardwareEvent.scanResultEvent, ::setSnText)
        // Emits only after a successful bind, so a failed request leaves the dialog open.
        observe(viewModel.resultFlow, ::notifyResult)
    }

    private fun setSnText(data: String) {
        binding.etSn.setText(data)
    }

    private fun notifyResult(data: Pair<String, String>) {
        // The listener runs before the dismiss, while the dialog is still attached.
        listener?.invoke(data.first, data.second)
        dismissSafely()
    }

    private fun openScanner() {
        // 打开扫描界面扫描条形码或二维码
        HardwareRouter.openScanPage(this)
    }

    private fun onNextClick() {
        viewModel.submit()
    }

    /**
     * Must be set before a result arrives. A later call replaces the earlier listener.
     */
    fun setOnResultListener(listener: (String, String) -> Unit) {
        this.listener = listener
    }
}
