/*
 * Fetches stations and publishes them with a single id marked as selected. The id is the one the
 * dialog passed in, and a station is marked only when its id equals it. For example, id 7 marks
 * station 7 and clears every other station's flag.
 */
package com.dorromex.youchelai.hardware.choose

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity as StationItem

class ChooseStationNameViewModel : BaseViewModel() {
    private var selectedStationId = 0

    val stations = MutableLiveData<ArrayList<StationItem>>()

    /**
     * The flags are written on the fetched entities and read by ChooseStationNameAdapter when it
     * binds each row.
     */
    private fun updateStations(list: ArrayList<StationItem>) {
        list.forEach {
            it.isSelected = (it.id == selectedStationId)
        }
        LiveDataUtils.setValue(stations, list)
    }

    /**
     * Only success is handled here: no loading layout is shown and no error callback is attached.
     */
    fun loadStations() {
        CameraApi.fetchStations()
            .onSuccess { updateStations(it) }
            .execute()
            ?.run { addDisposable(this) }
    }

    fun setSelectedStationId(id: Int) {
        selectedStationId = id
    }
}
