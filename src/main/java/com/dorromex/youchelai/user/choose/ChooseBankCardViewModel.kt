package com.dorromex.youchelai.user.choose

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.repository.BankCardRepository

class ChooseBankCardViewModel : BaseViewModel() {

    var selectedBankCard = BankCardEntity()

    val bankCards = ObservableArrayList<BankCardEntity>()

    /**
     * The content shows on completion whether the call succeeds or fails. Errors are passed on with
     * their code and message.
     */
    fun requestBankCards() {
        BankCardRepository.getBankCards()
            .onFinish { showContent() }
            .onSuccess {
                if (it.isEmpty()) {
                    refresh()
                } else {
                    navigate()
                    // Mark the card that was passed in as the current selection
                    it.firstOrNull { bankCard -> bankCard.id == selectedBankCard.id }
                        ?.apply {
                            isSelected = true
                        }
                    // The list is cleared before adding, so repeated requests replace the cards
                    // instead of appending duplicates.
                    bankCards.clear()
                    bankCards.addAll(it)
                }
            }
            .onFailed { code, message -> postResult(code, message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
