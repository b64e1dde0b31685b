package com.dorromex.youchelai.hardware.choose

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import d9.CameraApi

class ChooseStationViewModel : BaseViewModel() {
    /** 工位分组列表 */
    val stations = ObservableArrayList<StationCameraGroupEntity>()

    /** 获取工位分组 */
    fun loadStations() {
        CameraApi.getStationGroups()
            .onStart { finish() }
            .onSuccess { list ->
                if (list.isEmpty()) {
                    // An empty result calls refresh() and leaves the earlier stations list as it
                    // was.
                    refresh()
                    return@onSuccess
                }
                navigate()

                // The first group is preselected, so confirm always has a selection to return.
                list.firstOrNull()?.isSelected = true
                stations.clear()
                stations.addAll(list)
            }
            .onFailure { code, msg -> postResult(code, msg) }
            .subscribe()
            ?.run { addDisposable(this) }
    }
}
