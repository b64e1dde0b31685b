/*
 * Holds the auto-withdrawal form state and mirrors it into one private WithdrawalSettingEntity.
 * Each observable overrides set, so every write, from data binding or from applySetting, also
 * updates settingField's entity. validateSetting checks that entity and submitSetting sends it.
 * loadSetting fetches the saved setting and routes it through applySetting, which keeps the
 * observables and the entity in step.
 */
package com.dorromex.youchelai.user.setting

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.lib.util.PriceFormatter

import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.isInvalid
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.youchelai.user.entity.WithdrawalSettingEntity

class AutoWithdrawalSettingViewModel : BaseViewModel() {
    // 是否自动提现
    val autoWithdrawal = object : ObservableBoolean(true) {
        override fun set(value: Boolean) {
            super.set(value)
            settingField.get()?.autoWithdrawal = value.toInt()
        }
    }

    // 提现方式：1-留存固定金额提现
    val withdrawalMoney = object : ObservableInt(0) {
        override fun set(value: Int) {
            super.set(value)
            settingField.get()?.withdrawalMoney = value
        }
    }

    // 留存固定金额提现
    val money = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            // The entity keeps the toPriceInt conversion, while this field keeps the string as
            // typed.
            settingField.get()?.money = value.toPriceInt()
        }
    }

    // 选择结算银行卡
    val card = object : ObservableField<BankCardEntity>(BankCardEntity()) {
        override fun set(value: BankCardEntity) {
            super.set(value)
            settingField.get()?.card = value
        }
    }

    // 提现时间点
    val withdrawalTime = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            settingField.get()?.withdrawalTime = value
        }
    }

    // 提现日
    val withdrawalType = object : ObservableField<WithdrawalTypeEnum>(WithdrawalTypeEnum.NEXT_DAY) {
        override fun set(value: WithdrawalTypeEnum) {
            super.set(value)
            settingField.get()?.withdrawalType = value.type
        }
    }

    // 设置信息
    private val settingField = ObservableField(WithdrawalSettingEntity())

    /**
     * The argument itself is not kept: each value reaches the existing settingField entity through
     * the set overrides.
     */
    fun applySetting(setting: WithdrawalSettingEntity) {
        autoWithdrawal.set(setting.autoWithdrawal.toBoolean())
        withdrawalMoney.set(setting.withdrawalMoney)
        // A zero amount shows as an empty field instead of a formatted zero.
        money.set(if (setting.money.isZero()) "" else PriceFormatter.format(setting.money))
        card.set(setting.card)
        withdrawalTime.set(setting.withdrawalTime)
        // When no enum entry has a matching type, both withdrawalType and the entity's
        // withdrawalType stay unchanged.
        WithdrawalTypeEnum.entries.find { it.type == setting.withdrawalType }?.let { withdrawalType.set(it) }
    }

    fun loadSetting() {
        // On success the content is shown before the values are applied; the subscription, when
        // not null, is registered with addDisposable.
        BankCardRepository.getAutoWithdrawalSetting().onStart {
            showLoadingLayout()
        }.onSuccess {
            showContent()
            applySetting(it)
        }.onFailed { code, message ->
            showError(code, message)
        }.execute()?.let { addDisposable(it) }
    }

    fun validateSetting(): Boolean {
        val setting = settingField.get() ?: return true
        // Checks stop at the first failure and show one toast. For example, withdrawalMoney 1 with
        // money 0 fails here even when no card is chosen, so only this toast appears.
        if (setting.withdrawalMoney == 1 && setting.money.isZero()) {
            showInputToast("\u7559\u5b58\u56fa\u5b9a\u91d1\u989d")
            return false
        }
        if (setting.card.id.isInvalid()) {
            showInputToast(R.string.user_account_to_card)
            return false
        }
        if (setting.withdrawalTime.isEmpty()) {
            showInputToast(R.string.user_account_time)
            return false
        }

        return true
    }

    fun setWithdrawalMoney(
        money: Int
    ) {
        withdrawalMoney.set(money)
    }

    fun setWithdrawalType(type: WithdrawalTypeEnum) {
        withdrawalType.set(type)
    }

    fun submitSetting() {
        // Sends the entity itself without validating it; on failure only the message is shown and
        // the form keeps its values.
        BankCardRepository.saveAutoWithdrawalSetting(settingField.get()!!).onStart {
            showLoading()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            back()
        }.onFailed { code, message ->
            showMessage(message)
        }.execute()?.let { addDisposable(it) }
    }
}
