/*
 * Holds the phone number to look up and the observable list of vehicles found for it. Each
 * successful loadHistory call refills that list from AdjustRepository.queryVehicles, and loading
 * indicators are shown and hidden around the request.
 */
package com.dorromex.youchelai.card.history

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.repository.AdjustRepository

class BindVehicleHistoryViewModel : BaseViewModel() {
    private var phone: String = ""

    private val vehicles = ObservableArrayList<BindVehicleEntity>()

    fun getVehicles(): ObservableArrayList<BindVehicleEntity> = vehicles

    fun loadHistory() {
        // Only query once a full 11-digit phone number is set
        if (phone.length == 11) {
            val disposable = AdjustRepository.queryVehicles(phone)
                .onStart {
                    showLoading()
                }
                .onFinish {
                    dismissLoading()
                }
                .onSuccess {
                    dismissLoading()
                    // Clearing before adding replaces the previous result instead of appending, so
                    // repeated loads don't duplicate rows.
                    vehicles.clear()
                    vehicles.addAll(it)
                }
                .execute()

            // The subscription is registered with the view model only when execute returned one.
            if (disposable != null) {
                addDisposable(disposable)
            }
        }
    }

    fun setPhone(value: String) {
        phone = value
    }
}
