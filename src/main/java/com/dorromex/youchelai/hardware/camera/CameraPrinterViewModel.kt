/*
 * Holds the state of a hardware list screen for one selected hardware type and drives paging,
 * filtering and device actions. createRequest asks CameraApi for a page of the current type and
 * filterState. handlePageData then updates the empty flag and the accumulated offline names, and
 * stamps each entity with the type before the base class stores the page. Several fields are
 * ObservableFields whose get() is computed from hardwareType or offlineNames, so changing a source
 * also notifies views bound to its dependents. unbind, setStatus and bindDevice share one pattern:
 * show loading, call the API, report the outcome, and register the request for disposal.
 */
package com.dorromex.youchelai.hardware.camera

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CameraPrinterEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.hardware.entity.CameraPrinterPageData
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.PermissionChecker

class CameraPrinterViewModel : BasePagingViewModel<CameraPrinterPageData, CameraPrinterEntity>() {
    val loading = ObservableBoolean(true)

    val editMode = ObservableBoolean(false)

    val hardwareType = ObservableField(HardwareTypeEnum.SHOP_LIVE_CAMERA)

    /**
     * Depends on hardwareType, so it is recomputed and notified whenever the type changes. Types
     * not listed here map to null.
     */
    val appCode = object : ObservableField<AppCodeEnum?>(hardwareType) {
        override fun get(): AppCodeEnum? = when (hardwareType.get()) {
            HardwareTypeEnum.SHOP_LIVE_CAMERA, HardwareTypeEnum.AI_INTELLIGENT_BOX, HardwareTypeEnum.NVR -> {
                AppCodeEnum.SHOP_LIVE
            }
            HardwareTypeEnum.CAR_APPROACH_CAMERA -> {
                AppCodeEnum.VEHICLE_MANAGE
            }
            HardwareTypeEnum.CLOUD_PRINTER -> {
                AppCodeEnum.ORDER
            }
            HardwareTypeEnum.INCOME_LARGE_SCREEN -> {
                AppCodeEnum.KB_SETTING
            }
            HardwareTypeEnum.SMART_WASH_ARMS -> {
                AppCodeEnum.SMART_WASH_ARMS
            }
            else -> null
        }
    }

    /**
     * Chained off appCode, which itself follows hardwareType. A null app code yields false without
     * asking PermissionChecker.
     */
    val hasPermission = object : ObservableBoolean(appCode) {
        override fun get(): Boolean {
            return appCode.get()?.let { PermissionChecker.hasPermission(it, PermissionCodeEnum.SHOP_OPERATE, false) } ?: false
        }
    }

    /**
     * Noun used in the offline notice. Types without a dedicated branch fall back to the enum's
     * localName.
     */
    val offlineTypeName = object : ObservableField<String>(hardwareType) {
        override fun get(): String? {
            return when (hardwareType.get()) {
                HardwareTypeEnum.CLOUD_PRINTER -> getString(R.string.hardware_printer)
                HardwareTypeEnum.SHOP_LIVE_CAMERA,
                HardwareTypeEnum.CAR_APPROACH_CAMERA,
                -> getString(R.string.hardware_camera)

                HardwareTypeEnum.SMART_WASH_ARMS -> "洗车臂"
                else -> hardwareType.get()?.localName
            }
        }
    }

    /**
     * The else branch covers the camera types and any type not listed above.
     */
    val addButtonText = object : ObservableField<String>(hardwareType) {
        override fun get(): String? {
            return "添加" + when (hardwareType.get()) {
                HardwareTypeEnum.CLOUD_PRINTER -> getString(R.string.hardware_cloud_printer)
                HardwareTypeEnum.INCOME_LARGE_SCREEN,
                HardwareTypeEnum.AI_INTELLIGENT_BOX,
                HardwareTypeEnum.SMART_WASH_ARMS,
                HardwareTypeEnum.NVR,
                -> "设备"
                else -> "摄像头"
            }
        }
    }

    /**
     * One mutable list shared across pages. A refresh replaces it, and a later page appends to it
     * in place.
     */
    val offlineNames = ObservableField(arrayListOf<String>())

    /**
     * Emits the serial number paired with the state returned by the server after a switch.
     */
    val statusChangeEvent = EventChannelFactory.create<Pair<String, Int>>()

    val unbindEvent = EventChannelFactory.create<String>()

    /**
     * Caps the joined names at 60 characters. A 75-character joined text becomes its first 60
     * characters plus an ellipsis, while a 59-character text passes through unchanged.
     */
    val offlineNamesText = object : ObservableField<String>(offlineNames) {
        override fun get(): String? {
            return offlineNames.get()?.joinToString("、")
                ?.run { if (length < 60) this else take(60) + "…" }
        }
    }

    val empty = ObservableBoolean(false)

    /**
     * 0 means all states; any other value is passed to the list request as the state filter.
     */
    private val filterState = ObservableInt(0)

    override fun createRequest(refresh: Boolean): RequestInfo<CameraPrinterPageData> {
        return CameraApi.getList(hardwareType.get() ?: HardwareTypeEnum.SHOP_LIVE_CAMERA, filterState.get())
    }

    override fun handlePageData(refresh: Boolean, data: CameraPrinterPageData): Boolean {
        if (refresh) {
            // Only a refresh decides emptiness, so a later empty page does not set the empty flag.
            empty.set(data.listData().isEmpty())
            offlineNames.set(data.offlineNames)
        } else {
            val offlineList = offlineNames.get()
            offlineList?.run {
                addAll(data.offlineNames)
                // addAll mutates the list without notifying observers. notifyChange makes
                // offlineNamesText recompute.
                offlineNames.notifyChange()
            }
        }
        data.list.forEach {
            // Each entity gets the current type so the adapter can choose its buttons per type.
            it.type = hardwareType.get()!!.type
        }
        return super.handlePageData(refresh, data)
    }

    fun refreshAll(){
        filterState.set(0)
        refreshList()
    }

    fun filterByState(filter: List<Int>){
        // 单选模式只取罗列的第一个元素
        val state = if (filter.isNotEmpty() && filter.size!=2){
            filter.first()
        }else{
            // 全部
            0
        }
        filterState.set(state)
        refreshList()
    }

    fun unbind(sn: String) {
        CameraApi.unbindHardware(hardwareType.get()!!, sn)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // On success only the serial number is posted; the list is not reloaded here.
                unbindEvent.post(sn)
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun setStatus(sn: String, status: Int) {
        CameraApi.switchHardware(hardwareType.get()!!, sn, status)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess { x ->
                statusChangeEvent.post(sn to x.state)
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun bindDevice(sn:String){
        CameraApi.addDevice(hardwareType.get()!!, sn, "")
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // After a successful add the whole list is reloaded, and filterState keeps its
                // current value.
                refreshList()
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
