/*
 * Loads camera categories and live addresses through HardwareApi and hands the results to the
 * fragment. Lists go through LiveData, and per-camera events go through channels keyed by sn.
 * loadData fills categories and cameras and picks the selected category. It also requests an
 * address for the first camera when that camera is online. loadLiveAddress posts to
 * onlineSnTrigger at start, liveAddressTrigger on success and offlineSnTrigger on failure.
 * currentSource outlives each reload so that a refresh keeps the user's category, and every
 * request is registered through addDisposable.
 */
package com.dorromex.youchelai.hardware.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.hardware.api.HardwareApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.entity.CameraCategoryEntity

import com.dorromex.youchelai.hardware.entity.LiveAddressEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.extension.orFalse
import com.dorromex.lib.lifecycle.post
class CameraLiveListViewModel : BaseViewModel() {
    /**
     * 0 means no category has been chosen yet; the first non-empty load sets it to the last
     * category's source.
     */
    private var currentSource: Int = 0

    val enterNum = ObservableField("0")
    val categories = MutableLiveData(arrayListOf<CameraCategoryEntity>())
    val cameras = MutableLiveData<ArrayList<CameraCategoryEntity.CameraEntity>>()
    /**
     * Starts as true until the first successful load replaces it with the response's isNvr value.
     */
    val nvr = ObservableBoolean(true)

    val onlineSnTrigger = EventChannelFactory.create<String>()
    val offlineSnTrigger = EventChannelFactory.create<String>()
    val liveAddressTrigger = EventChannelFactory.create<Triple<String, LiveAddressEntity, Int>>()
    val refreshTrigger = EventChannelFactory.create<Unit>()

    /**
     * With showLoading true, as on first show and retry, a failure replaces the page with the
     * error state. With false, as on pull-to-refresh, the failure is only shown as a message and
     * the current content stays.
     */
    fun loadData(showLoading: Boolean) {
        HardwareApi
            .getCameraList()
            .onStart {
                if (showLoading) {
                    showLoading()
                }
            }
            .onFinish {
                refreshTrigger.post(Unit)
            }
            .onSuccess {
                // On an empty list, categories and cameras keep their previous values.
                if (it.list.isEmpty()) {
                    showEmpty()
                    return@onSuccess
                }
                showContent()
                nvr.set(it.isNvr.orFalse())
                enterNum.set(it.enterNum.toString())
                // Restore the previously chosen category, otherwise select the last one
                if (currentSource != 0) {
                    // If no category matches the saved source, none is marked selected. For
                    // example, a saved source of 5 with sources [1, 2] marks nothing, and the
                    // cameras then fall back to source 2's list.
                    it.list.find { category -> category.source == currentSource }?.isSelected =
                        true
                } else {
                    it.list.last().isSelected = true
                    currentSource = it.list.last().source
                }
                categories.post(it.list)

                val cameras = it.list.find { category -> category.isSelected }?.camera
                    ?: it.list.last().camera
                this.cameras.post(cameras)

                val onlineCamera = cameras.firstOrNull()
                if (onlineCamera != null && onlineCamera.state == HardwareStatusEnum.ONLINE.status) {
                    loadLiveAddress(onlineCamera.sn)
                }
            }
            .onFailed { code, msg ->
                if (showLoading) {
                    showError(code, msg)
                } else {
                    showMessage(msg)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * A failure reports the sn on offlineSnTrigger and also shows the error message.
     */
    fun loadLiveAddress(sn: String) {
        HardwareApi
            .getLiveAddress(sn)
            .onStart {
                onlineSnTrigger.post(sn)
            }
            .onSuccess {
                liveAddressTrigger.post(Triple(sn, it, it.isWiFi))
            }
            .onFailed { _, msg ->
                offlineSnTrigger.post(sn)
                showMessage(msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Only stores the choice for the next loadData; it does not reload.
     */
    fun setSource(source: Int) {
        currentSource = source
    }
}
