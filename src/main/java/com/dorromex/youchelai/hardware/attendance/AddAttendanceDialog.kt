package com.dorromex.youchelai.hardware.attendance

import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.event.HardwareEvent
import databinding.HardwareDialogAddAttendanceBinding
import com.dorromex.lib.lifecycle.observe

import navigation.AttendanceNavigator

class AddAttendanceDialog : BaseDataBindingDialog<AttendanceBasicInfoViewModel, HardwareDialogAddAttendanceBinding>() {
    override fun getLayoutId() = R.layout.hardware_dialog_add_attendance

    override fun getDialogHeight() = Dimens.dialogHeight

    override fun initListeners() {
        super.initListeners()
        // Tapping anywhere on the dialog background closes the keyboard opened for the serial
        // number field.
        mBinding.root.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity(), mBinding.etName)
        }
        mBinding.ibClose.onClick{
            dismissSafely()
        }
        mBinding.ibScan.onClick{
            AttendanceNavigator.toScan().navigation(this)
        }
        mBinding.btnNext.onClick{
            // An empty serial number sends no request and only shows the input hint.
            if (mBinding.etName.isTextEmpty()){
                showToast(R.string.hardware_input_sn_hint)
                return@onClick
            }
            mViewModel.loadBasicInfo(mBinding.etName.textOf())
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A scanned code only fills the field. The lookup still waits for the next button.
        observe(HardwareEvent.scanResultEvent) {
            mBinding.etName.setText(it)
        }
        // Each successful lookup opens the basic info page. This dialog closes only when that page
        // returns through the callback.
        observe(mViewModel.entityLiveData) { basicInfo ->
            AttendanceNavigator.toAttendanceBasicInfo(basicInfo).navigationWithCallback(this) {
                dismissSafely()
            }
        }
    }
}
