/*
 * Loads and saves one on/off cache setting, which is held in saveEnabled. save() only reads the
 * stored state, while saveWithSettlement() writes the setting to the server. Each request's
 * disposable, when one is returned, is handed to addDisposable.
 */
package com.dorromex.youchelai.user.cache

import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableBoolean
import com.dorromex.youchelai.user.repository.UserRepository
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.event.UserEvent
import com.dorromex.youchelai.user.tool.UserTool

class UserCacheViewModel : BaseViewModel() {
    val saveEnabled = ObservableBoolean()

    /**
     * Shows the full-page loading layout first. It then shows either the content, with saveEnabled
     * set to the fetched value, or the error layout with the code and message. From the error
     * layout, the activity's retry button calls this again.
     */
    fun save() {
        UserTool.obtainUserCacheState(
            onStart = {
                showLoadingLayout()
            },
            onSuccess = {
                showContent()
                saveEnabled.set(it)
            },
            onError = { code, message -> showError(code, message) }
        )?.let { addDisposable(it) }
    }

    /**
     * Sends saveEnabled, converted with toInt, to the server. Only after success is the same value
     * written to UserManager and posted on updateUserCacheEvent, so local state is left untouched
     * when the request fails. The loading dialog is dismissed in onFinish in either case.
     */
    fun saveWithSettlement() {
        UserRepository.updateCacheSetting(saveEnabled.get().toInt())
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                UserManager.setCacheEnabled(saveEnabled.get())
                UserEvent.updateUserCacheEvent.post(saveEnabled.get())
                showToast(R.string.common_save_success)
                back()
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
