/*
 * Drives the add/edit camera screen, with the view model holding the form state and doing the
 * save. initParams copies the route arguments into the view model's observable fields. initViews
 * chooses the title from editMode, so editMode must already be set by initParams when it runs.
 * initData wires the main-camera toggle, which is gated by enableEditDefault and the device
 * status, and the save button, which hands off to EditCameraViewModel.save.
 */
package com.dorromex.youchelai.hardware.camera

import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.databinding.HardwareActivityEditCameraBinding as EditCameraBinding

class EditCameraActivity : BaseDataBindingActivity<EditCameraViewModel, EditCameraBinding>() {
    override fun getLayoutId() = R.layout.hardware_activity_edit_camera

    // Data binding variable that receives the view model
    override fun getVariableId() = BR.viewModel

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        with(ArgumentReader(this)) {
            viewModel.editMode.set(getBoolean("is_edit"))
            // The cast is to a non-null enum type, so the "device_type" argument must be present
            // and be a HardwareTypeEnum, or this line throws.
            viewModel.deviceType.set(getSerializable("device_type") as HardwareTypeEnum)
            viewModel.sn.set(getString("sn"))
            viewModel.station.set(getParcelable("station"))
            // The argument arrives as an Int flag and is turned into a Boolean here; save turns it
            // back into an Int with toInt before sending it.
            viewModel.showOnApplet.set(getInt("show_on_applet").toBoolean())
            viewModel.cameraName.set(getString("camera_name"))
            viewModel.ecType.set(getInt("ec_type"))
            viewModel.model.set(getString("model"))
            viewModel.status.set(getInt("state"))
            // Position goes through setPosition rather than a direct set on the field.
            viewModel.setPosition(getInt("position"))
            viewModel.defaultCamera.set(getBoolean("is_default_camera"))
            viewModel.enableEditDefault.set(getBoolean("enable_edit_default_camera"))
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.titleBar.setTitleText(
            if (viewModel.editMode.get()) R.string.hardware_edit_device
            else R.string.hardware_add_device
        )
    }

    override fun initData() {
        super.initData()
        binding.btnDefaultCamera.setOnClickListener {
            // When editing the default is not enabled, taps are ignored silently, with no toast.
            if (!viewModel.enableEditDefault.get()) return@setOnClickListener
            // This check comes before the toggle, so a disabled device cannot change the flag in
            // either direction, including switching an existing default off; it only shows the
            // toast.
            if (viewModel.status.get() == HardwareStatusEnum.DISABLED.status) {
                showToast("设备停用状态不可设为主要车牌识别摄像头")
                return@setOnClickListener
            }
            viewModel.toggleDefaultCamera()
        }
        binding.btnSave.onClick{
            viewModel.save()
        }
    }

    companion object
}
