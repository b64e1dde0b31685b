/*
 * Loads and saves the reminder settings through AttendanceApi and keeps the current values in
 * settingLiveData, which starts as a default entity. Each request's disposable is registered with
 * addDisposable.
 */
package com.dorromex.youchelai.attendance.setting

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.attendance.api.AttendanceApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.attendance.entity.RemindSettingEntity

class PersonalSettingViewModel : BaseViewModel() {
    val settingLiveData = MutableLiveData(RemindSettingEntity())

    fun saveRemindSettings() {
        AttendanceApi.saveRemindSettings(settingLiveData.value ?: RemindSettingEntity())
            .onFailed { _, message ->
                showMessage(message)
                // Reloads without loading mode so the switches return to the server's values, and
                // only a message is shown if this reload fails too.
                refreshRemindSettings(false)
            }
            .execute()
            ?.run {
                addDisposable(this)
            }
    }

    /**
     * When isLoading is true, the call drives the page state (showContent, postResult). When
     * false, it only shows a message on failure.
     */
    fun refreshRemindSettings(isLoading: Boolean) {
        AttendanceApi.getRemindSettings()
            .onFinish {
                if (isLoading) {
                    showContent()
                }
            }
            .onSuccess {
                navigate()
                settingLiveData.post(it)
            }
            .onFailed { code, message ->
                if (isLoading) {
                    postResult(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.run {
                addDisposable(this)
            }
    }
}
