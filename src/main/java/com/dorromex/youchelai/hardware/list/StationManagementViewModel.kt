/*
 * Loads, adds, updates and deletes stations through CameraApi and reports the results to the list
 * page. loadStations publishes the fetched list through stationList and drives the page's status
 * layout. deleteStation and updateStation post the affected id or entity through their event
 * channels so the page can patch a single row, while addStation reloads the whole list. Each
 * successful change also posts the shared station-change event, and each request's disposable is
 * passed to addDisposable.
 */
package com.dorromex.youchelai.hardware.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.hardware.event.HardwareEvent

class StationManagementViewModel : BaseViewModel() {
    private val stationListLiveData = MutableLiveData<ArrayList<StationCameraGroupEntity>>(arrayListOf())
    val stationList: MutableLiveData<ArrayList<StationCameraGroupEntity>> get() = stationListLiveData

    /**
     * Decides whether loading and failure take over the whole page, and stays true until a
     * non-empty list arrives. For example, a failed first fetch shows the error layout, but once a
     * list has been shown, a failed refresh only shows a message and the rows stay.
     */
    private var isFirstLoad = true

    fun loadStations() {
        CameraApi.fetchStations()
            .onStart { if (isFirstLoad) showLoadingLayout() }
            .onSuccess {
                if (it.isEmpty()) {
                    // An empty result resets the flag, so the next fetch shows the full loading
                    // layout again.
                    isFirstLoad = true
                    showEmpty()
                } else {
                    showContent()

                    isFirstLoad = false
                    stationListLiveData.post(it)
                }
            }
            .onFailed { errorCode, errorMessage ->
                if (isFirstLoad) {
                    showError(errorCode, errorMessage)
                } else {
                    showMessage(errorMessage)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    val deleteTrigger = EventChannelFactory.create<Int>()
    fun deleteStation(id: Int) {
        CameraApi.deleteStation(id)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                deleteTrigger.post(id)

                //站位变更事件
                HardwareEvent.refreshStationListEvent.post(Unit)
            }
            .onFailed { _, errorMessage -> showMessage(errorMessage) }
            .execute()?.let { addDisposable(it) }
    }

    val updateTrigger = EventChannelFactory.create<StationCameraGroupEntity>()
    fun updateStation(item: StationCameraGroupEntity) {
        CameraApi.updateStation(item)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                updateTrigger.post(item)

                //站位变更事件
                HardwareEvent.refreshStationListEvent.post(Unit)
            }
            .onFailed { _, errorMessage -> showMessage(errorMessage) }
            .execute()?.let { addDisposable(it) }
    }

    fun addStation(item: StationCameraGroupEntity) {
        CameraApi.createStation(item)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                loadStations()

                //站位变更事件
                HardwareEvent.refreshStationListEvent.post(Unit)
            }
            .onFailed { _, errorMessage -> showMessage(errorMessage) }
            .execute()?.let { addDisposable(it) }
    }
}
