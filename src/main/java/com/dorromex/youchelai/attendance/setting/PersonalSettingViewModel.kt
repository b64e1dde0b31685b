package com.dorromex.youchelai.attendance.setting

import androidx.lifecycle.MutableLiveData
import api.AttendanceApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import model.RemindSettingEntity

class PersonalSettingViewModel : BaseViewModel() {
    /**
     * The value starts as a default entity, so the switch listeners have something to write into
     * before the first load.
     */
    val settingLiveData = MutableLiveData(RemindSettingEntity())

    fun saveRemindSettings() {
        AttendanceApi.saveRemindSettings(settingLiveData.value ?: RemindSettingEntity())
            .onError { _, message ->
                showMessage(message)
                // After a failed save, the settings are reloaded silently so the switches go back
                // to the stored values.
                refreshRemindSettings(false)
            }
            .subscribe()
            ?.run {
                addDisposable(this)
            }
    }

    fun refreshRemindSettings(isLoading: Boolean) {
        AttendanceApi.getRemindSettings()
            .doFinally {
                if (isLoading) {
                    finish()
                }
            }
            .onSuccess {
                navigate()
                settingLiveData.post(it)
            }
            .onError { code, message ->
                if (isLoading) {
                    // A loading refresh reports errors through postResult, while a silent refresh
                    // only shows the message.
                    postResult(code, message)
                } else {
                    showMessage(message)
                }
            }
            .subscribe()
            ?.run {
                addDisposable(this)
            }
    }
}
