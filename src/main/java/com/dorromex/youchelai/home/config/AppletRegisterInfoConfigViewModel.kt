/*
 * Keeps one register-info entity for the form to edit and, on submit, sends it through
 * CameraRepository, with the loading indicator shown while the request runs. Success returns to
 * the previous screen, and failure shows the returned message. Any disposable that execute()
 * returns is handed to the base view model.
 */
package com.dorromex.youchelai.home.config

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.entity.AppletRegisterInfoEntity
import com.dorromex.youchelai.home.repository.CameraRepository

class AppletRegisterInfoConfigViewModel: BaseViewModel() {
    val info = ObservableField(AppletRegisterInfoEntity())

    fun submit() {
        CameraRepository.submitInfo(info.get()!!)
            .onStart { onSubmitStart() }
            .onFinish { onSubmitFinish() }
            .onSuccess { onSubmitSuccess(it) }
            .onFailed { code, message ->
                onSubmitError(code, message)
            }
            .execute()
            ?.apply { addDisposable(this) }
    }

    private fun onSubmitStart() {
        showLoading()
    }

    private fun onSubmitFinish() {
        dismissLoading()
    }

    private fun onSubmitSuccess(it: String) {
        back()
    }
    private fun onSubmitError(code: Int, message: String) {
        showMessage(message)
    }

}
