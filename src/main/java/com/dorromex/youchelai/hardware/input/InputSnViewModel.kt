/*
 * Holds the state for serial-number entry and sends the bind request. The title and button text
 * are computed fields built on hardwareType, so any change to the type notifies observers of both.
 * submit checks the serial, calls CameraApi.bind with the type and serial, and shows loading
 * around the request. On success it posts the serial and the returned model to resultFlow; on
 * failure it shows the server message.
 */
package com.dorromex.youchelai.hardware.input

import androidx.databinding.ObservableField
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum.ATTENDANCE
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum.CABINET
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum.SHOP_LIVE_CAMERA
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum.WORKSTATION_LIVE_CAMERA
import com.dorromex.youchelai.common.tool.EventChannelFactory

class InputSnViewModel : BaseViewModel() {
    /**
     * Stays SHOP_LIVE_CAMERA unless the dialog's argument sets another type.
     */
    val hardwareType = ObservableField(SHOP_LIVE_CAMERA)

    /**
     * Built on hardwareType as a dependency, so get() runs again on each read. For example, the
     * title is "添加" followed by the type's localName.
     */
    val title = object : ObservableField<String>(hardwareType) {
        override fun get(): String? {
            return "添加${hardwareType.get()?.localName}"
        }
    }

    val sn = ObservableField("")

    val btnText = object : ObservableField<String>(hardwareType) {
        override fun get(): String? {
            return when(hardwareType.get()) {
                // The four listed types get the "next" label, and any other type gets the positive
                // label.
                SHOP_LIVE_CAMERA, WORKSTATION_LIVE_CAMERA, CABINET, ATTENDANCE -> getString(R.string.common_next)
                else -> getString(R.string.common_positive)
            }
        }
    }

    val resultFlow = EventChannelFactory.create<Pair<String, String>>()
    fun submit() {
        // A null or empty serial stops here with a hint toast, and no request is sent.
        if (sn.get().isNullOrEmpty()) {
            showToast(R.string.hardware_input_sn_hint)
            return
        }
        val serial = sn.get()!!
        // Requires hardwareType to be non-null when submit is called.
        CameraApi.bind(hardwareType.get()!!, serial)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // The serial is the one captured when the request was sent.
                resultFlow.post(Pair(serial, it.model))
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
    }
}
