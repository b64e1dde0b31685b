package com.dorromex.youchelai.shop.config

import androidx.databinding.ObservableBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import nf.KanbanAdsRepository

class CameraLiveReplayConfigViewModel : BaseViewModel() {

    val enabled = ObservableBoolean()

    fun save() {
        // The switch is sent as an int. The screen closes only on success, and on error the
        // message is shown and the screen stays open.
        KanbanAdsRepository.saveCameraLiveReplayConfig(enabled.get().toInt())
            .onStart {
                showLoading()
            }.onComplete {
                dismissLoading()
            }.onSuccess {
                back()
            }.onError { _, msg ->
                showMessage(msg)
            }.subscribe()?.let { addDisposable(it) }
    }
}
