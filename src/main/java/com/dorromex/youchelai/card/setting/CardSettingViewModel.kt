/*
 * Holds the selected card type and loads that type's unbound-vehicle config, posting the result to
 * LiveData for the settings page.
 */
package com.dorromex.youchelai.card.setting

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.youchelai.card.entity.CardUnboundConfigEntity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.lib.lifecycle.post
/**
 * 会员卡设置
 */
class CardSettingViewModel : BaseViewModel() {
    val cardType = ObservableInt(1)
    /**
     * Declared with cardType as a dependency so bindings refresh when the type changes. get is
     * computed on each call, so it never returns null: 1 gives PACKAGE_CARD and any other value
     * gives DEPOSIT_CARD.
     */
    val appCode = object : ObservableField<AppCodeEnum>(cardType) {
        override fun get() = if (cardType.get() == 1) {
            AppCodeEnum.PACKAGE_CARD
        } else {
            AppCodeEnum.DEPOSIT_CARD
        }
    }
    val managementTitle = object : ObservableField<String>(cardType) {
        override fun get() = "${CardStyleHelper.getTypeName(cardType.get())}模版管理"
    }

    val unboundConfig = MutableLiveData<CardUnboundConfigEntity>()

    private var needLoad = true

    fun loadUnboundConfig() {
        AdjustRepository.getUnboundConfig(cardType.get())
            .onStart {
                // needLoad is true before the first success and after any failure, so later
                // reloads on show refresh without showing the loading layout.
                if (needLoad) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                showContent()

                it.type = cardType.get()
                // A shop field of -1 takes the merchant value instead: allowUse 1 with
                // shopAllowUse -1 is posted as shopAllowUse 1.
                if (it.shopAllowUse == -1) {
                    it.shopAllowUse = it.allowUse
                }
                if (it.shopVerifyCode == -1) {
                    it.shopVerifyCode = it.verifyCode
                }

                unboundConfig.post(it)

                needLoad = false
            }
            .onFailed { code, message ->
                needLoad = true
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
