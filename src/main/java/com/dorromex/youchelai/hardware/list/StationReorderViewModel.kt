/*
 * Sends the current order of station groups to the server as id and index pairs; on success it
 * shows a message, posts a station list refresh event and closes the screen.
 */
package com.dorromex.youchelai.hardware.list

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.entity.StationReorderEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.event.HardwareEvent

class StationReorderViewModel : BaseViewModel() {

    val groups = ObservableArrayList<StationCameraGroupEntity>()

    fun submitReorder() {
        // Each group's position in the list becomes its index, so the first group is sent with
        // index 0, and the order at call time is what gets saved.
        val list = groups.mapIndexed { index, group ->
            StationReorderEntity(id = group.id, index = index)
        }
        CameraApi.reorderStations(list)
            .onStart { }
            .onSuccess {
                showMessage("排序成功")
                // Posted before back() so that listeners of the station list can reload with the
                // new order.
                HardwareEvent.refreshStationListEvent.post(Unit)
                back()
            }
            .onFailed { code, msg ->
                showError(code, msg)
            }
            .execute()
            ?.let(::addDisposable)
    }
}
