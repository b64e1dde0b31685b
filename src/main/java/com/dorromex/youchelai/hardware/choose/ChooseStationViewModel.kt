/*
 * Loads station groups into an observable list and drives the status layout. It shows loading on
 * start, empty for an empty result, content otherwise, and error on failure. On a non-empty
 * result, the first group is marked selected before the list is replaced, so ChooseStationDialog's
 * confirm has a selection right after a load.
 */
package com.dorromex.youchelai.hardware.choose

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.api.CameraApi

class ChooseStationViewModel : BaseViewModel() {
    /** 工位分组列表 */
    val stations = ObservableArrayList<StationCameraGroupEntity>()

    /** 获取工位分组 */
    fun loadStations() {
        CameraApi.fetchStations()
            .onStart { showLoadingLayout() }
            .onSuccess { list ->
                if (list.isEmpty()) {
                    showEmpty()
                    // The early return leaves stations untouched, so any groups from an earlier
                    // load stay in the list behind the empty layout.
                    return@onSuccess
                }
                showContent()

                // Other groups keep whatever flag the fetched entities carry.
                list.firstOrNull()?.isSelected = true
                stations.clear()
                stations.addAll(list)
            }
            .onFailed { code, msg -> showError(code, msg) }
            .execute()
            ?.run { addDisposable(this) }
    }
}
