/*
 * Holds the withdrawal form as observable fields for data binding. The overridden setters copy
 * every change into one shared WithdrawalEntity, which is what gets confirmed and submitted.
 * overLimit and tip are derived fields that recompute when the amount or balance notifies. Loading
 * is chained: loadBalance runs first, then on success it calls loadBankCards, which selects the
 * default card and hides the loading indicator. submitWithdrawal sends the entity and posts a
 * success event that observers use to close their screens.
 */
package com.dorromex.youchelai.user.withdraw

import androidx.databinding.ObservableBoolean
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.entity.WithdrawalEntity
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.youchelai.user.event.UserEvent

class WithdrawalViewModel : BaseViewModel() {
    /**
     * Values passed to the ObservableField constructor are stored directly and do not go through
     * set. Only later assignments are copied into withdrawal, and this also applies to the other
     * fields below.
     */
    val bankCard = object : ObservableField<BankCardEntity>(BankCardEntity()) {
        override fun set(value: BankCardEntity) {
            super.set(value)

            withdrawal.get()?.card = value
        }
    }

    val withdrawalType = object : ObservableField<WithdrawalTypeEnum>(WithdrawalTypeEnum.REALTIME) {
        override fun set(value: WithdrawalTypeEnum) {
            super.set(value)

            withdrawal.get()?.receiveType = value.type
        }
    }

    val amount = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            withdrawal.get()?.amount = value.toPriceInt()
        }
    }
    val balance = ObservableInt(0)
    /**
     * The dependency constructor makes this field notify whenever amount or balance changes; get
     * recomputes the comparison each time. The !! holds because amount starts as "" and set
     * accepts only a non-null String.
     */
    val overLimit = object : ObservableBoolean(amount, balance) {
        override fun get(): Boolean {
            return amount.get()!!.toPriceInt() > balance.get()
        }
    }
    /**
     * Depends only on overLimit, but a balance change notifies overLimit, which in turn notifies
     * tip, so the shown balance text stays current.
     */
    val tip = object : ObservableField<String>(overLimit) {
        override fun get(): String {
            return if (overLimit.get()) {
                "提现金额超过账户余额"
            } else {
                "当前账户余额${PriceFormatter.format(balance.get())}元"
            }
        }
    }
    val remark = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            withdrawal.get()?.remark = value
        }
    }

    /**
     * Declared after the fields whose setters use it; those setters run only after construction,
     * so the entity exists by then.
     */
    val withdrawal = ObservableField(WithdrawalEntity())

    fun loadBalance() {
        // With no user or shop info, the request falls back to sid 0 through orZero.
        BankCardRepository.getBalance(UserManager.getUser()?.shopInfo?.sid.orZero())
            .onStart {
                showLoading()
            }.onSuccess {
                balance.set(it.balance)

                // Cards are requested only after the balance loads; the loading indicator from
                // onStart stays until loadBankCards succeeds.
                loadBankCards()
            }.onFailed { code, message ->
                postResult(code, message)
            }.execute()?.run {
                addDisposable(this)
            }
    }

    fun loadBankCards() {
        BankCardRepository.getBankCards().onSuccess {
            dismissLoading()
            // The first card marked default is selected and return@onSuccess stops the loop. If no
            // card is marked default, bankCard keeps its previous value.
            for (i in it) {
                if (i.default.isTrue()) {
                    bankCard.set(i)
                    return@onSuccess
                }
            }
        }.onFailed { code, message ->
            postResult(code, message)
        }.execute()?.run {
            addDisposable(this)
        }
    }

    fun setWithdrawalType(type: WithdrawalTypeEnum) {
        withdrawalType.set(type)
    }

    fun submitWithdrawal() {
        withdrawal.get()?.run {
            BankCardRepository.requestWithdrawal(this).onStart {
                showLoading()
            }.onFinish {
                dismissLoading()
            }.onSuccess {
                showMessage("发起提现成功")
                UserEvent.withdrawalSuccessEvent.post(Unit)
                back()
            }.onFailed { code, message ->
                showMessage(message)
            }.execute()?.run {
                addDisposable(this)
            }
        }
    }

    fun withdrawAll() {
        // Going through amount.set updates withdrawal.amount and triggers the overLimit and tip
        // recomputation, just like typed input.
        amount.set(PriceFormatter.format(balance.get()))
    }
}
