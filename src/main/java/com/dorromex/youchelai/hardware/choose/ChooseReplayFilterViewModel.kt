/*
 * Holds the filter state for a replay selection screen and turns server data into lists marked
 * with that state. The state is a time range, the chosen event type codes and the chosen camera
 * serial numbers. loadCategories fetches the camera list and publishes its categories. Only when
 * that succeeds does it call loadConfig, which publishes the event items, so a failed first
 * request means the config is never requested. Selection flags are computed only when a list is
 * built, so selectedEventTypes and selectedCameraSns must be set before loading.
 */
package com.dorromex.youchelai.hardware.choose

import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.CameraCategoryEntity
import com.dorromex.youchelai.hardware.entity.CameraMonitorConfigEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.api.HardwareApi
import com.dorromex.lib.lifecycle.LiveDataUtils

class ChooseReplayFilterViewModel : BaseViewModel() {
    val startTime = ObservableLong(0)

    val endTime = ObservableLong(0)

    /** 已选事件类型 */
    var selectedEventTypes = arrayListOf<Int>()

    /** 已选摄像头sn */
    var selectedCameraSns = arrayListOf<String>()

    /** 分类列表（含设备） */
    val categories = MutableLiveData<ArrayList<CameraCategoryEntity>>()

    /** 事件项列表 */
    val eventItems = MutableLiveData<ArrayList<ChooseReplayEventAdapter.EventItem>>()

    /** 更新分类数据（含已选状态） */
    fun updateCategories(list: ArrayList<CameraCategoryEntity>) {
        // 过滤掉没有设备的分类
        val filtered = ArrayList(list.filter { it.camera.isNotEmpty() })
        // The flags are written onto the fetched entities themselves. A camera whose sn is in
        // selectedCameraSns becomes true and every other camera becomes false, which clears any
        // earlier flag. A duplicate sn changes nothing.
        filtered.forEach { category ->
            category.camera.forEach { camera ->
                camera.isSelected = selectedCameraSns.contains(camera.sn)
            }
        }
        LiveDataUtils.setValue(categories, filtered)
    }

    /** 根据配置生成事件项列表 */
    fun updateEventItems(config: CameraMonitorConfigEntity.ConfigEntity) {
        // Items are added in a fixed order of codes 2, 3, 1 and then optionally 5. Each item is
        // checked when its code is in selectedEventTypes. For example, selectedEventTypes = [3, 5]
        // with noUniforms not true gives three items with only the second checked.
        val items = arrayListOf<ChooseReplayEventAdapter.EventItem>()
        // 固定：今日施工回放
        items.add(ChooseReplayEventAdapter.EventItem(getString(R.string.hardware_today_construction_replay), 2, selectedEventTypes.contains(2)))
        // 固定：今日接车回放
        items.add(ChooseReplayEventAdapter.EventItem(getString(R.string.hardware_today_reception_replay), 3, selectedEventTypes.contains(3)))
        // 固定：今日员工工位回放
        items.add(ChooseReplayEventAdapter.EventItem(getString(R.string.hardware_today_staff_replay), 1, selectedEventTypes.contains(1)))
        // 仅 noUniforms 为 true 时显示：今日无工装工位回放
        if (config.noUniforms.isTrue()) {
            items.add(ChooseReplayEventAdapter.EventItem(getString(R.string.hardware_today_station_dialog_no_work), 5, selectedEventTypes.contains(5)))
        }
        LiveDataUtils.setValue(eventItems, items)
    }

    /** 获取摄像头分类（先获取分类，再获取配置） */
    fun loadCategories() {
        // The loading layout stays up until loadConfig succeeds, because showContent is called
        // only there. When execute returns null, no disposable is added.
        HardwareApi.getCameraList()
            .onStart { showLoadingLayout() }
            .onSuccess {
                updateCategories(it.list)
                // Chained after the categories are set rather than started alongside them, so the
                // event items are always published after the categories.
                loadConfig()
            }
            .onFailed { code, msg -> showError(code, msg) }
            .execute()
            ?.run { addDisposable(this) }
    }

    /** 获取事件配置 */
    fun loadConfig() {
        CameraApi.loadConfig()
            .onSuccess {
                // If this request fails, the error layout replaces the content even though the
                // categories were already published.
                showContent()
                updateEventItems(it.config)
            }
            .onFailed { code, msg -> showError(code, msg) }
            .execute()
            ?.run { addDisposable(this) }
    }
}
