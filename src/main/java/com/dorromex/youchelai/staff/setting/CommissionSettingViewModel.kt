/*
 * Holds the observable state for the commission settings screen and fills it from
 * CardRepository.settings(). It copies the email and maps each list item of type 1 to 4 onto its
 * own state field, ignoring any other type.
 */
package com.dorromex.youchelai.staff.setting

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.repository.CardRepository

class CommissionSettingViewModel : BaseViewModel() {
    /**
     * Starts as true until the fragment sets it from its argument.
     */
    val editable = ObservableBoolean(true)

    val constructionState = ObservableInt(0)
    val orderState = ObservableInt(0)
    val debitState = ObservableInt(0)
    val packageState = ObservableInt(0)

    val email = ObservableField<String>("")

    fun loadSettings() {
        // In read-only mode no request is made, so every state stays 0 and the email stays empty.
        if (!editable.get()) {
            return
        }
        CardRepository.settings()
            .onSuccess {
                email.set(it.email)
                // If a type repeats, the later item wins; for example, type 2 with state 1
                // followed by type 2 with state 0 leaves orderState at 0.
                it.list.forEach { item ->
                    if (item.type == 1) {
                        constructionState.set(item.state)
                    }
                    if (item.type == 2) {
                        orderState.set(item.state)
                    }
                    if (item.type == 3) {
                        debitState.set(item.state)
                    }
                    if (item.type == 4) {
                        packageState.set(item.state)
                    }
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
