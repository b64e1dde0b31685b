/*
 * Loads one hardware device's detail, turns it into label and value rows, and lets the user submit
 * a cabinet's box numbers. loadDetail fetches by type and keyword, stores the entity in detail,
 * rebuilds items through buildInfoRows and posts the cabinet boxes to cabinetBoxes. submitBoxes
 * sends box numbers, then fires a station list refresh and calls loadDetail. The firstLoad flag
 * picks between a full loading layout and a lighter loading indicator.
 */
package com.dorromex.youchelai.hardware.detail

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CabinetBoxEntity
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.hardware.entity.DeviceDetailEntity
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.PermissionChecker

class DeviceDetailViewModel : BaseViewModel() {
    var type = ObservableField(HardwareTypeEnum.CABINET)

    /**
     * Device key sent unchanged to both API calls; set it before calling loadDetail or
     * submitBoxes.
     */
    var keyword = ""

    val detail = ObservableField(DeviceDetailEntity())

    /**
     * Rows of string resource id paired with the display value, replaced in full on each
     * successful load.
     */
    val items = ObservableArrayList<Pair<Int, String>>()

    /**
     * Read once when the view model is created, so later permission changes are not reflected.
     */
    val canOperate = ObservableField(
        PermissionChecker.hasPermission(AppCodeEnum.CABINET, PermissionCodeEnum.SHOP_OPERATE, false)
    )

    val cabinetBoxes = MutableLiveData<ArrayList<CabinetBoxEntity>>()

    private var firstLoad = true

    fun submitBoxes(list: List<CabinetBoxEntity>) {
        // Only the box numbers are sent; each entry's status is dropped.
        CameraApi.syncBoxes(keyword, list.map { it.no })
            .onStart {
                showLoading()
            }
            .onSuccess {
                HardwareEvent.refreshStationListEvent.post(Unit)
                // There is no onFinish here, so on success the loading indicator stays up until
                // loadDetail's onFinish dismisses it.
                loadDetail()
            }
            .onFailed { _, message ->
                showMessage(message)
                dismissLoading()
            }
            .execute()
            ?.addTo()
    }

    fun loadDetail() {
        // type must hold a value, or the non-null assertion throws.
        CameraApi.fetchDetail(type.get()!!, keyword)
            .onStart {
                if (firstLoad) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                showContent()
                firstLoad = false
                // Set before buildInfoRows runs, since that method reads detail's cabinetInfo for
                // the running-state rule.
                detail.set(it)
                items.clear()
                items.addAll(buildInfoRows(it.info))

                cabinetBoxes.post(it.cabinetInfo)
            }
            .onFailed { code, message ->
                showError(code, message)
                // Resetting makes the next attempt show the full loading layout instead of the
                // small indicator.
                firstLoad = true
            }
            .execute()
            ?.addTo()
    }

    fun buildInfoRows(info: DeviceDetailEntity.DeviceInfoEntity): ArrayList<Pair<Int, String>> {
        val infoRowList = ArrayList<Pair<Int, String>>()

        // Wash arms and cloud printers get no name row.
        if ((type.get() != HardwareTypeEnum.SMART_WASH_ARMS)
            && (type.get() != HardwareTypeEnum.CLOUD_PRINTER)
        ) {
            infoRowList.add(R.string.hardware_device_name to info.name)
        }
        infoRowList.add(R.string.hardware_device_id to info.id.toString())
        infoRowList.add(R.string.hardware_device_sn to info.sn)
        if (info.ip.isNotEmpty()) {
            infoRowList.add(R.string.hardware_device_ip to info.ip)
        }
        // An empty brand shows as "-", while an empty model is shown as is.
        infoRowList.add(R.string.hardware_device_brand to info.brand.ifEmpty { "-" })
        infoRowList.add(R.string.hardware_device_model to info.model)
        // A state code that matches no HardwareStatusEnum status adds no running-state row at all.
        HardwareStatusEnum.entries.find { it.status == info.state }?.let {
            // A cabinet with 9 boxes only shows its running state when disabled
            if ((detail.get()?.cabinetInfo == null
                        || detail.get()!!.cabinetInfo!!.size != 9) || it == HardwareStatusEnum.DISABLED
            ) {
                infoRowList.add(
                    R.string.hardware_running_state to it.statusName
                )
            }
        }
        if (info.bindTime > 0) {
            infoRowList.add(R.string.hardware_binding_time to DateFormatter.formatDate(info.bindTime, "yyyy-MM-dd HH:mm"))
        }

        if (type.get() == HardwareTypeEnum.CAR_APPROACH_CAMERA) {
            // Position 0 is the entrance; every other value, negatives included, falls to the
            // pick-up area.
            val location = if (info.position == 0) {
                getString(R.string.hardware_entrance) + getString(R.string.hardware_entrance_hint)
            } else {
                getString(R.string.hardware_pick_up_area) + getString(R.string.hardware_pick_up_area_hint)
            }
            infoRowList.add(R.string.hardware_location to location)
        }
        if (type.get() == HardwareTypeEnum.AI_INTELLIGENT_BOX) {
            infoRowList.add(R.string.hardware_box_camera to info.ecCount.toString() + "个")
        }

        return infoRowList
    }
}
