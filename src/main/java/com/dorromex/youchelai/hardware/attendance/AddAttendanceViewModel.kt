/*
 * Holds the attendance entity and the name the user types. submit refuses an empty name, sends an
 * add-device request with the entity's serial number, and on success shows a message, posts
 * addAttendanceSuccessEvent and closes the screen.
 */
package com.dorromex.youchelai.hardware.attendance

import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.event.HardwareEvent

class AddAttendanceViewModel : BaseViewModel() {
    /**
     * Set by AddAttendanceActivity from its launch extra; its sn value is sent with the request.
     */
    val attendanceLiveData = MutableLiveData<AttendanceEntity>()

    /**
     * Starts as an empty string, so submit rejects it until text is entered.
     */
    val deviceName = ObservableField("")

    fun submit() {
        val name = deviceName.get()
        // A null or empty name shows a prompt and sends no request.
        if (name.isNullOrEmpty()) {
            showMessage("请输入设备名称")
            return
        }

        CameraApi.addDevice(
            HardwareTypeEnum.ATTENDANCE,
            attendanceLiveData.value?.sn.toString(),
            deviceName.get().toString()
        )
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                showMessage("添加成功")
                // Lets any observer of addAttendanceSuccessEvent react to the new device before
                // this screen closes.
                HardwareEvent.addAttendanceSuccessEvent.post(Unit)
                back()
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
