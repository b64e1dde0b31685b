/*
 * Holds the cabinet settings screen's state: a one-shot flag for the automatic jump and the
 * setting config, which is replaced whenever a load succeeds.
 */
package com.dorromex.youchelai.order.setting

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.entity.SettingConfig

class CabinetSettingViewModel : BaseViewModel() {
    val autoToCabinetFlag = ObservableBoolean(false)

    val settingConfig = ObservableField(SettingConfig())

    fun loadSettingConfig() {
        // On success the loaded config replaces the field. The request's disposable goes to
        // addDisposable.
        OrderApi
            .getSettingConfig()
            .onSuccess { settingConfig.set(it) }
            .execute().let { addDisposable(it) }
    }
}
