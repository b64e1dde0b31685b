/*
 * Fetches an attendance device's basic info by serial number and posts the result to
 * entityLiveData, which the add dialog observes. A loading dialog is shown while the request runs.
 * On failure, the message is shown and nothing is posted.
 */
package com.dorromex.youchelai.hardware.attendance

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import livedata.post
import repository.HardwareRepository

class AttendanceBasicInfoViewModel : BaseViewModel() {
    val entityLiveData = MutableLiveData<AttendanceEntity>()

    fun loadBasicInfo(sn: String) {
        val disposable = HardwareRepository.getAttendanceBasicInfo(sn)
            .onStart({ showLoadingDialog() })
            .onFinish({ dismissLoadingDialog() })
            .onSuccess({
                // Only a successful response reaches the observers.
                entityLiveData.post(it)
            })
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
        // When execute returns null, nothing is registered. Otherwise the disposable is handed to
        // addDisposable.
        disposable?.let(::addDisposable)
    }
}
