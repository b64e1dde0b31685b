/*
 * Holds the expired-card display config and saves it through CameraRepository, with loading shown
 * during the request. On success the screen closes, and on failure the error message is shown.
 */
package com.dorromex.youchelai.home.config

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.entity.ExpiredCardConfEntity
import com.dorromex.youchelai.home.repository.CameraRepository

class AppletInvalidCardConfigViewModel : BaseViewModel() {
    /**
     * The activity replaces this initial entity with the passed argument.
     */
    val cardConfig = ObservableField(ExpiredCardConfEntity())

    fun save() {
        CameraRepository
            .saveExpiredCardConfig(cardConfig.get()!!)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                back()
            }.onFailed { _, message ->
                showMessage(message)
            }.execute()
            ?.run { addDisposable(this) }
    }
}
