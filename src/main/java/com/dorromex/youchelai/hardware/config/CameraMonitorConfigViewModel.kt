/*
 * Backs the camera monitor config screen. loadConfig fetches the remote config, then fills the
 * camera rows, the warning toggle rows, the all-day push flag and a private snapshot of the
 * config. selectedType decides which variant is shown, and both row builders and appCode read it,
 * so it must be set before loading. A tap on a warning row goes through toggleItem, which copies
 * the snapshot, flips one flag and passes the copy to saveConfig. The snapshot is replaced only
 * when a save succeeds, so after a failed save the next toggle still starts from the last saved
 * state.
 */
package com.dorromex.youchelai.hardware.config

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.config.CameraMonitorConfigFragment.ConfigWrapper
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CameraCategoryEntity
import com.dorromex.youchelai.hardware.entity.CameraMonitorConfigEntity
import com.blankj.utilcode.util.CloneUtils
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.youchelai.common.tool.PermissionChecker

class CameraMonitorConfigViewModel : BaseViewModel() {
    val cameraItems = MutableLiveData<ArrayList<ConfigWrapper>>()
    val warningItems = MutableLiveData<ArrayList<ConfigWrapper>>()
    val hardwareType = ObservableField<HardwareTypeEnum>()
    val selectedType = ObservableField<HardwareTypeEnum>(HardwareTypeEnum.SHOP_LIVE_CAMERA)

    /**
     * get() ignores any stored value and derives the code from selectedType: workstation cameras
     * map to WORKSTATION_LIVE, and everything else, null included, maps to SHOP_LIVE. Passing
     * selectedType as a dependency lets bindings refresh when it changes.
     */
    val appCode = object :
        ObservableField<AppCodeEnum>(selectedType) {
        override fun get(): AppCodeEnum {
            return if (selectedType.get() == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA) {
                AppCodeEnum.WORKSTATION_LIVE
            } else {
                AppCodeEnum.SHOP_LIVE
            }
        }
    }

    /**
     * After a load this holds the same instance as currentConfig; toggles never mutate it because
     * they work on deep copies.
     */
    val configState = ObservableField(CameraMonitorConfigEntity.ConfigEntity())

    val allDayPush = ObservableInt(0)

    private var currentConfig = CameraMonitorConfigEntity.ConfigEntity()

    // true until a load succeeds, set again when a load fails
    private var pendingLoad = true

    /**
     * In workstation mode this builds one workstation row plus one camera row for each category
     * whose source is the workstation type; for example, workstationNum 3 gives "3个工位". In other
     * modes each category becomes one row, and then an AI box row and an NVR row are appended, so
     * two categories give four rows.
     */
    fun buildCameraItems(
        list: ArrayList<CameraCategoryEntity>, workstationNum: Int, aiBoxNum: Int, nvrNum: Int
    ) {
        val items = arrayListOf<ConfigWrapper>()
        if (selectedType.get() == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA) {
            items.add(
                ConfigWrapper(
                    "工位",
                    "管理工位",
                    "${workstationNum}个工位"
                )
            )
            items.addAll(list.filter { it.source == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA.type }
                .map {
                    ConfigWrapper(
                        "摄像头",
                        "管理摄像头",
                        "${it.num}个"
                    )
                })
        } else {
            items.addAll(list.map {
                // A source that matches no enum type becomes an empty row. Known types other than
                // the three below get a row with only their name.
                when (val type = HardwareTypeEnum.entries.firstOrNull { entry -> entry.type == it.source }) {
                    HardwareTypeEnum.SHOP_LIVE_CAMERA -> ConfigWrapper(
                        HardwareTypeEnum.SHOP_LIVE_CAMERA.localName,
                        "查看/管理摄像头",
                        "${it.num}个"
                    )

                    HardwareTypeEnum.WORKSTATION_LIVE_CAMERA -> ConfigWrapper(
                        HardwareTypeEnum.WORKSTATION_LIVE_CAMERA.localName,
                        "查看/管理工位和摄像头",
                        "${workstationNum}工位${it.num}个"
                    )

                    HardwareTypeEnum.CAR_APPROACH_CAMERA -> ConfigWrapper(
                        HardwareTypeEnum.CAR_APPROACH_CAMERA.localName,
                        "查看/管理摄像头",
                        "${it.num}个"
                    )

                    null -> ConfigWrapper()

                    else -> ConfigWrapper(type.localName)
                }
            })
            items.add(
                ConfigWrapper(
                    HardwareTypeEnum.AI_INTELLIGENT_BOX.localName,
                    num = "${aiBoxNum}个"
                )
            )
            items.add(
                ConfigWrapper(
                    HardwareTypeEnum.NVR.localName,
                    num = "${nvrNum}个"
                )
            )
        }
        cameraItems.post(items)
    }

    /**
     * Each state comes from the config's int flags. The titles must stay equal to the strings
     * toggleItem matches on. Workstation mode shows the no-order flag and the workstation uniform
     * flag; other modes show only the shop uniform flag.
     */
    fun buildWarningItems(entity: CameraMonitorConfigEntity.ConfigEntity) {
        val items = arrayListOf<ConfigWrapper>()
        if (selectedType.get() == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA) {
            items.add(
                ConfigWrapper(
                    "无订单",
                    "车辆进入工位，未查询到有订单，有疑似私自收银风险",
                    state = entity.wsNoOrder.toBoolean()
                )
            )
            items.add(
                ConfigWrapper(
                    "员工未穿工服",
                    "识别到员工在工位未穿工服",
                    state = entity.wsNoUniforms.toBoolean()
                )
            )
        } else {
            items.add(
                ConfigWrapper(
                    "员工未穿工服",
                    "识别到员工在工位未穿工服",
                    state = entity.noUniforms.toBoolean()
                )
            )
        }
        warningItems.post(items)
    }

    /**
     * This does nothing without the shop setting permission for the current app code. The saved
     * flag is the inverse of the row's shown state, so a row shown as on is saved as off. Titles
     * not listed below are ignored.
     */
    fun toggleItem(item: ConfigWrapper) {
        if (PermissionChecker.hasPermission(appCode.get()!!, PermissionCodeEnum.SHOP_SETTING)) {
            // The deep copy keeps currentConfig and the bound configState, which share one
            // instance, untouched if the save fails.
            val newConfig = CloneUtils.deepClone(currentConfig, CameraMonitorConfigEntity.ConfigEntity::class.java)
            when (item.title) {
                "无订单" -> {
                    newConfig.wsNoOrder = item.state.not().toInt()
                    saveConfig(newConfig!!)
                }

                "员工未穿工服" -> {
                    // The same uniform title writes to the workstation field or the shop field,
                    // depending on the mode.
                    if (selectedType.get() == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA) {
                        newConfig.wsNoUniforms = item.state.not().toInt()
                    } else {
                        newConfig.noUniforms = item.state.not().toInt()
                    }
                    saveConfig(newConfig!!)
                }
            }
        }
    }

    /**
     * The full loading layout is shown only on the first load or after a failed one, so later
     * reloads keep the current content visible.
     */
    fun loadConfig() {
        CameraApi.loadConfig().onStart {
            if (pendingLoad) {
                showLoadingLayout()
            }
        }.onFinish { dismissLoading() }.onSuccess {
            showContent()
            pendingLoad = false
            configState.set(it.config)
            buildCameraItems(it.camera, it.workstationNum, it.aiBoxNum, it.nvrNum)
            buildWarningItems(it.config)
            allDayPush.set(it.allDayPush)
            currentConfig = it.config
        }.onFailed { code, message ->
            pendingLoad = true
            showError(code, message)
        }.execute()?.let { addDisposable(it) }
    }

    /**
     * On success the saved entity becomes the base for the next toggle and a config-changed event
     * is posted; this method does not rebuild the rows. On failure only the message is shown.
     */
    fun saveConfig(entity: CameraMonitorConfigEntity.ConfigEntity) {
        CameraApi.saveConfig(entity).onStart {
            showLoading()
        }.onSuccess {
            HardwareEvent.modifyCameraMonitorConfigEvent.post(Unit)
            currentConfig = entity
        }.onFailed { _, message ->
            showMessage(message)
        }.execute()?.let { addDisposable(it) }
    }
}
