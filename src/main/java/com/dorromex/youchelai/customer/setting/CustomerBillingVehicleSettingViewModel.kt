/*
 * Holds the source type and the selected vehicle type ids for the billing vehicle screen, and
 * loads and saves the ids through the customer API.
 */
package com.dorromex.youchelai.customer.setting

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.customer.api.CustomerApi as CustomerVehicleService
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.lib.lifecycle.post
class CustomerBillingVehicleSettingViewModel : BaseViewModel() {
    val type = ObservableInt(0)

    /**
     * Starts as an empty list, so the dialog and the chips have a non-null value before the first
     * load finishes.
     */
    val selectedVehicleIds = MutableLiveData<ArrayList<Int>>(ArrayList())

    fun loadData() {
        CustomerVehicleService.getBillingVehicleTypes(type.get())
            .onStart { showLoadingLayout() }
            .onSuccess {
                showContent()
                // Replacing the list makes the activity rebuild its chips.
                selectedVehicleIds.post(it.type)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun submit() {
        // Sends an empty list if the LiveData value is null.
        CustomerVehicleService.saveBillingVehicleTypes(type.get(), selectedVehicleIds.value ?: emptyList())
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Closes the screen only after the save succeeds. On failure the message is shown
                // and the user stays on the screen to try again.
                finish()
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }
}
