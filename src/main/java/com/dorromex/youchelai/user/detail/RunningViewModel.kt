/*
 * Loads one withdrawal's details by the ID held in orderId, then publishes the result both to the
 * bound field details and to detailsLiveData. needReload records whether the last load failed, and
 * while it is true the finish hook closes the screen.
 */
package com.dorromex.youchelai.user.detail

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.entity.WithdrawaDetailsEntity

import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.lib.lifecycle.post
class RunningViewModel : BaseViewModel() {

    val orderId = ObservableField<String>("")

    val details = ObservableField(WithdrawaDetailsEntity())

    var detailsLiveData = MutableLiveData<WithdrawaDetailsEntity>()

    var needReload = true

    fun fetchDetails() {
        // orderId.get() must not be null here or the !! throws; the field starts as an empty
        // string.
        BankCardRepository.getWithdrawalDetail(orderId.get()!!)
            .onFinish {
                if (needReload) {
                    finish()
                }
            }
            .onSuccess {
                needReload = false
                details.set(it)
                detailsLiveData.post(it)
                navigate()
            }
            .onFailed { _, message ->
                needReload = true
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
