/*
 * Fetches workstation camera lists from CameraApi for the current filterType, keeps them in
 * stations for data binding, and derives a shortened text of offline device locations.
 * loadStations is the one fetch path; reloadStations and applyFilter first reset filterType and
 * set needReload so the full loading layout shows again. removeCamera, updateStation and
 * changeCameraStatus leave stations untouched and only post their outcome on an event for the view
 * to apply. Every request's disposable goes to addDisposable.
 */
package com.dorromex.youchelai.hardware.camera

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.StationCameraListEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.common.tool.PermissionChecker

class StationCameraListViewModel : BaseViewModel() {
    val offlineLocations = ObservableField<ArrayList<String>>(arrayListOf())

    /**
     * Passing offlineLocations as a dependency makes this field notify its observers whenever
     * offlineLocations is set. Locations are joined with "、". A result of 60 characters or more is
     * cut to its first 60 characters plus "…", so 75 characters become 61. An empty join stays
     * empty.
     */
    val offlineLocationsText = object : ObservableField<String>(offlineLocations) {
        override fun get(): String? {
            return offlineLocations.get()?.joinToString("、")
                ?.let {
                    if (it.isNotEmpty()) {
                        if (it.length < 60) {
                            it
                        } else {
                            "${it.substring(0, 60)}…"
                        }
                    } else {
                        it
                    }
                }
        }
    }

    val loading = ObservableBoolean(true)

    val emptyVisible = ObservableBoolean(false)

    /**
     * This is read once, when the view model is created, and a later permission change is not
     * picked up.
     */
    val canOperate = ObservableBoolean(
        PermissionChecker.hasPermission(
            AppCodeEnum.WORKSTATION_LIVE,
            PermissionCodeEnum.SHOP_OPERATE,
            false
        )
    )

    val stations = ObservableArrayList<StationCameraListEntity>()

    /**
     * Carries the row position, the serial number and the state returned by the switch request.
     */
    val deviceStatusEvent: LiveEvent<Triple<Int, String, Int>> = EventChannelFactory.create()

    val removeEvent: LiveEvent<Pair<Int, String>> = EventChannelFactory.create()

    val updateEvent: LiveEvent<Int> = EventChannelFactory.create()

    /**
     * 0 means no filter; otherwise applyFilter stores the single chosen value.
     */
    val filterType = ObservableInt(0)

    /**
     * When false, a load runs without the full loading layout, so refreshing a list already on
     * screen keeps it visible.
     */
    private var needReload = true

    fun loadStations() {
        CameraApi.getStations(filterType.get())
            .onStart {
                if (needReload) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                // An empty result shows the empty layout and returns before stations or
                // offlineLocations are touched.
                if (it.isEmpty()) {
                    showEmpty() // 返回空列表时
                    needReload = true
                    return@onSuccess
                }
                showContent()
                needReload = false
                // Every device is tagged as a workstation live camera before the list is
                // published.
                it.forEach { station ->
                    station.devices.forEach { device ->
                        device.type = HardwareTypeEnum.WORKSTATION_LIVE_CAMERA.type
                    }
                }
                stations.clear()
                stations.addAll(it)

                // Collects the shopLocation of each OFFLINE device across all stations, in station
                // order; setting it also refreshes offlineLocationsText.
                offlineLocations.set(arrayListOf<String>().apply {
                    it.forEach { station ->
                        addAll(station.devices.filter { it.state == HardwareStatusEnum.OFFLINE.status }
                            .map { it.shopLocation })
                    }
                })

            }
            .onFailed { code, message ->
                showError(code, message)
                needReload = true
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun reloadStations() {
        filterType.set(0)
        needReload = true
        loadStations()
    }

    fun applyFilter(filter: List<Int>) {
        // A filter with both options (size 2) or with none means no filter; for example, [2] gives
        // 2 and [1, 2] gives 0.
        val type = if (filter.isEmpty() || filter.size == 2) {
            0
        } else {
            filter.first()
        }
        filterType.set(type)
        needReload = true
        loadStations()
    }

    fun removeCamera(workstationId: Int, sn: String) {
        CameraApi.unbindHardware(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, sn)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Only the event is posted, and stations here still holds the camera.
                removeEvent.post(Pair(workstationId, sn))
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun updateStation(workstationId: Int) {
        CameraApi.updateStation(workstationId)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                updateEvent.post(workstationId)
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun changeCameraStatus(position: Int, sn: String, status: Int) {
        CameraApi.switchHardware(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, sn, status)
            .onStart {
                showLoading()
            }
            .onFinish { dismissLoading() }
            .onSuccess {
                // The position is passed through unchanged, and the state comes from the response
                // rather than from the requested status.
                deviceStatusEvent.post(Triple(position, sn, it.state))
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
