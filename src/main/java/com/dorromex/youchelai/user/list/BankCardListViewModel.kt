/*
 * Loads the bank-card list from BankCardRepository into cardList and drives the page's loading,
 * content and error states.
 */
package com.dorromex.youchelai.user.list

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.repository.BankCardRepository

class BankCardListViewModel : BaseViewModel() {
    val cardList = ObservableArrayList<BankCardEntity>()
    /**
     * True until a load succeeds and again after a failure. So the full loading layout appears
     * only on the first load or after an error, not on reloads that follow a success.
     */
    private var isLoadRequired = true

    /**
     * 加载数据
     */
    fun loadCards() {
        BankCardRepository.getBankCards()
            .onStart {
                if (isLoadRequired) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                showContent()
                isLoadRequired = false
                cardList.clear()
                cardList.addAll(it)
            }
            .onFailed { state, msg ->
                isLoadRequired = true
                showError(state, msg)
            }
            .execute()?.let {
                addDisposable(it)
            }
    }
}
