/*
 * Lets the user enter an attendance device serial number, either by typing it or by scanning, and
 * then opens that device's basic-info screen. The scan screen opened by ibScan sends its result
 * back through HardwareEvent.scanResultEvent, which fills etName. btnNext passes the entered text
 * to the view model. Each value the view model posts to entityLiveData opens the basic-info
 * screen, and the dialog closes only when that navigation's callback runs.
 */
package com.dorromex.youchelai.hardware.attendance

import com.dorromex.lib.extension.getValue
import com.dorromex.lib.extension.isEmpty
import com.dorromex.lib.extension.setOnSingleClickListener
import com.dorromex.lib.util.KeyboardUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.dialog.BaseDataBindingDialog
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.event.HardwareEvent
import databinding.HardwareDialogAddAttendanceBinding
import lifecycle.observe
import lifecycle.observeEvent
import navigation.AttendanceNavigator

class AddAttendanceDialog : BaseDataBindingDialog<AttendanceBasicInfoViewModel, HardwareDialogAddAttendanceBinding>() {
    override fun getLayoutId() = R.layout.hardware_dialog_add_attendance

    override fun getDialogHeight() = Dimens.dialogHeight

    override fun initListener() {
        super.initListener()
        // Tapping empty space on the dialog closes the soft keyboard that etName opened.
        mBinding.root.setOnClickListener {
            KeyboardUtil.hideKeyboard(requireActivity(), mBinding.etName)
        }
        mBinding.ibClose.setOnSingleClickListener {
            dismissDialog()
        }
        mBinding.ibScan.setOnSingleClickListener {
            AttendanceNavigator.toScan().navigation(this)
        }
        mBinding.btnNext.setOnSingleClickListener {
            // An empty field shows a hint toast and sends no request.
            if (mBinding.etName.isEmpty()){
                showToast(R.string.hardware_input_sn_hint)
                return@setOnSingleClickListener
            }
            mViewModel.loadBasicInfo(mBinding.etName.getValue())
        }
    }

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()
        // A scan result replaces whatever text the user had typed.
        observeEvent(HardwareEvent.scanResultEvent) {
            mBinding.etName.setText(it)
        }
        // This runs once for every value posted, so each successful load opens one basic-info
        // screen.
        observe(mViewModel.entityLiveData) { basicInfo ->
            AttendanceNavigator.toAttendanceBasicInfo(basicInfo).navigationWithCallback(this) {
                dismissDialog()
            }
        }
    }
}
