/*
 * Runs the station list, save and delete requests through CardRepository. Each request shows a
 * loading dialog when it starts and dismisses it when it finishes. The list is published through
 * stationList. Save and delete leave that list alone; on success they post
 * StaffEvent.stationChangedEvent, and the screen answers by calling loadStations again. Whenever
 * execute returns a handle, it is passed to addDisposable.
 */
package com.dorromex.youchelai.staff.config

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.staff.repository.CardRepository

class StaffStationViewModel : BaseViewModel() {
    private val _stationListData = MutableLiveData<ArrayList<StationEntity>>()
    val stationList: MutableLiveData<ArrayList<StationEntity>>
        get() = _stationListData

    /**
     * Starts true, and an empty result or a failure sets it again, so the next load's onStart
     * shows the loading dialog.
     */
    private var needReload = true

    fun loadStations() {
        CardRepository.getStationList()
            .onStart {
                if (needReload) {
                    showLoading()
                }
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // An empty result calls refresh and posts nothing, so observers keep the last list
                // they received. A non-empty result calls navigate and then posts the list.
                if (it.isEmpty()) {
                    refresh()
                    needReload = true
                } else {
                    navigate()
                    _stationListData.post(it)
                }
            }
            .onFailed {code, message ->
                postResult(code, message)
                // The failure's code and message both went to postResult, whereas save and delete
                // show only the message.
                needReload = true
            }
            .execute()
            ?.run {
                addDisposable(this)
            }
    }

    /**
     * Called for both new and edited stations, with no branching here between the two cases.
     */
    fun saveStation(item: StationEntity) {
        CardRepository.submitStation(item)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                showToast(R.string.common_update_success)
                StaffEvent.stationChangedEvent.post(Unit)
            }
            .onFailed {
                    // The error code is ignored; only the message is shown.
                    _, message -> showMessage(message)

            }
            .execute()
            ?.run {
                addDisposable(this)
            }
    }

    /**
     * Runs only after the user confirms the prompt. On success, the change event triggers a full
     * reload instead of removing the row locally.
     */
    fun deleteStation(item: StationEntity) {
        CardRepository.removeStation(item)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                showToast(R.string.common_delete_success)
                StaffEvent.stationChangedEvent.post(Unit)
            }
            .onFailed {
                _, message -> showMessage(message)

            }
            .execute()
            ?.run {
                addDisposable(this)
            }
    }
}
