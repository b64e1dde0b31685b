/*
 * Loads the invoice email settings and holds the enabled flag and the editable email rows for the
 * screen, then validates and submits them. requestSettings fills emailList through
 * onSettingLoaded. validateAndSave filters and checks those rows before submitSettings sends the
 * flag and the addresses, and a successful save closes the screen.
 */
package com.dorromex.youchelai.home.merchant

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.blankj.utilcode.util.RegexUtils
import com.dorromex.youchelai.home.entity.InvoiceSettingEntity
import com.dorromex.youchelai.home.repository.CameraRepository

class InvoiceSettingViewModel : BaseViewModel() {

    val enableState: ObservableBoolean = ObservableBoolean(false)

    val emailList: ObservableArrayList<AddEmailAdapter.EmailItem> = ObservableArrayList()

    fun requestSettings() {
        // The disposable from execute is passed to addDisposable only when execute returns one.
        CameraRepository.getCameraInfo()
            .onStart {
                showLoadingState()
            }
            .onSuccess {
                onSettingLoaded(it)
            }
            .onFailed { code, msg ->
                onLoadError(code, msg)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    private fun showLoadingState() {
        showLoadingLayout()
    }

    private fun onSettingLoaded(entity: InvoiceSettingEntity) {
        showContent()
        // Only enable == 1 turns the switch on; 0 or any other value leaves it off.
        enableState.set(entity.enable == 1)
        emailList.clear()
        emailList.addAll(entity.emailWrapper)
        // Makes sure there is at least one row, a blank one, so the user has a field to type into
        // when no addresses are stored.
        if (emailList.isEmpty()) {
            emailList.add(AddEmailAdapter.EmailItem())
        }
    }

    private fun onLoadError(code: Int, msg: String) {
        postResult(code, msg)
    }

    fun validateAndSave() {
        // Blank rows are ignored; only filled-in addresses are validated and saved
        val validValues = emailList.filter {
            it.email.isNotEmpty()
        }
        when {
            // Example: enabled with rows "" and "" leaves validValues empty, so the user is asked
            // for a receiving email. Disabled with the same rows falls through to submit with an
            // empty list.
            enableState.get() && validValues.isEmpty() -> {
                showMessage(getString(R.string.home_receiving_email))
            }

            // A single malformed address, even beside a valid one, blocks the whole save and shows
            // a fixed message.
            validValues.any {
                !RegexUtils.isEmail(it.email)
            } -> {
                showMessage("请输入正确的邮箱")
            }

            else -> {
                submitSettings(validValues)
            }
        }
    }

    fun submitSettings(values: List<AddEmailAdapter.EmailItem>) {
        CameraRepository.updateCameraSettings(
            if (enableState.get()) 1 else 0,
            values.map { it.email }
        ).onStart {
            showSavingState()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            onSaveSuccess(it)
        }.onFailed { code, msg ->
            onSaveError(code, msg)
        }.execute()?.let {
            addDisposable(it)
        }
    }

    private fun showSavingState() {
        showLoading()
    }

    private fun onSaveSuccess(result: String) {
        showToast(R.string.common_save_success)
        back()
    }

    private fun onSaveError(code: Int, msg: String) {
        showMessage(msg)
    }
}
