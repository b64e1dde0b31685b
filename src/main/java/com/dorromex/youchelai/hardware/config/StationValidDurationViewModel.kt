/*
 * Holds the config being edited and the duration choices, and saves the config, leaving the screen
 * once the save succeeds.
 */
package com.dorromex.youchelai.hardware.config

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.CameraMonitorConfigEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.event.HardwareEvent

class StationValidDurationViewModel : BaseViewModel() {
    val config =
        ObservableField<CameraMonitorConfigEntity.ConfigEntity>(CameraMonitorConfigEntity.ConfigEntity())

    /**
     * Ten options from one to ten minutes, each a label paired with its length in seconds; for
     * example, 3 gives 180.
     */
    val durations = ObservableArrayList<Pair<String, Int>>().apply {
        (1..10).forEach {
            add(Pair("${it}分钟", it * 60))
        }
    }

    /**
     * Saves whatever the field holds, then posts the config-changed event and closes the screen.
     * On failure the screen stays open and shows the message.
     */
    fun saveConfig() {
        CameraApi.saveConfig(config.get()!!).onStart {
            showLoading()
        }.onSuccess {
            HardwareEvent.modifyCameraMonitorConfigEvent.post(Unit)
            back()
        }.onFailed { _, message ->
            showMessage(message)
        }.execute()?.let { addDisposable(it) }
    }
}
