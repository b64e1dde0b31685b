/*
 * Backs a vehicle basic-info screen: it loads the record for a plate, lets the user refill licence
 * fields from a VIN lookup or an uploaded licence photo, picks a vehicle model, and saves the
 * result. Each request is a GroupApi call whose disposable goes to addDisposable. Every successful
 * load or lookup ends in loadVehicleModels, which applies a single model, offers a list through
 * modelSelectEvent, or clears the model. basisInfo holds the entity being edited; its fields are
 * changed in place and then a change is notified so bound views refresh. lastVin remembers the VIN
 * last resolved so verifyVin can skip repeat lookups.
 */
package com.dorromex.youchelai.vehicle.basis

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf

import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBasisInfoEntity
import com.dorromex.youchelai.vehicle.entity.VehicleLicenseEntity
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.blankj.utilcode.util.ClipboardUtils

import com.dorromex.youchelai.common.tool.EventChannelFactory

import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.event.VehicleEvent

import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.lib.util.ValidationUtils

import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi

class VehicleBasisInfoViewModel : BaseViewModel() {
    // 车辆基础信息
    val isEditable = ObservableBoolean(false)
    // 实体作为依赖传入，字段初始值为 null
    val basisInfo = ObservableField<VehicleBasisInfoEntity>(*arrayOf<Observable>(VehicleBasisInfoEntity()))
    /**
     * loadBasisInfo sets this to the loaded entity's own topVehicleInfo object, so both fields
     * then refer to the same instance.
     */
    val topVehicleInfo = ObservableField(TopVehicleInfoEntity())

    // 车型选择列表
    val modelSelectEvent = EventChannelFactory.create<ArrayList<VehicleModelEntity>>()
    /**
     * Every successful model load posts the whole list here, even when it is empty.
     */
    val modelList = MutableLiveData<ArrayList<VehicleModelEntity>>(arrayListOf())

    /**
     * Covers the upload, recognition, VIN lookup and model requests; page loading and saving use
     * showLoadingLayout and showLoading instead.
     */
    val isLoading = ObservableBoolean(false)

    /** 是否显示小程序菜单（路由参数 isShowMiniProgramMenu） */
    val showMiniProgramMenu = ObservableBoolean(false)

    // 是否是新建车辆信息
    var isNewVehicle = false

    /**
     * 是否为空的车辆基础信息
     */
    val isInfoEmpty = object : ObservableBoolean(basisInfo) {
        // Recomputed on every read; since basisInfo is a dependency, a change notified on
        // basisInfo also notifies this value.
        override fun get(): Boolean {
            val info = basisInfo.get()
            // With no entity loaded, the info counts as not empty.
            info ?: return false
            // The VIN is not checked: a record with only a VIN still counts as empty.
            return info.engineNo.isEmpty() && info.brandType.isEmpty() && info.registerDate.isEmpty()
        }
    }

    /**
     * VIN of the last completed load or lookup; verifyVin compares the typed VIN against it.
     */
    private var lastVin = ""

    /**
     * Set from the loaded record's VIN and cleared after any model load that follows a lookup.
     */
    val isVinEmpty = ObservableBoolean(false)

    /**
     * 清空车辆的基础信息
     */
    private fun clearVehicleInfo(entity: VehicleBasisInfoEntity) {
        // The VIN and plate number are left as they are, so the user's entry survives the reset.
        entity.engineNo = ""
        entity.brandType = ""
        entity.registerDate = ""
        entity.brandName = ""
        entity.seriesId = ""
        entity.topVehicleInfo.brandId = ""
        entity.topVehicleInfo.seriesName = ""
        entity.topVehicleInfo.modelId = ""
        entity.topVehicleInfo.modelName = ""
        entity.topVehicleInfo.modelPrice = 0f
        entity.topVehicleInfo.modelYear = ""
        entity.topVehicleInfo.styleImg = ""
        // One notification after all the writes refreshes bound views once.
        entity.notifyChange()
    }

    /**
     * 更新清除按钮
     */
    fun updateClearButton(textView: TextView, button: ImageButton) {
        // GONE also frees the button's space while the field is empty.
        button.visibility = if (textView.isTextEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 上传车辆行驶证照片
     */
    fun uploadVehicleImage(url: String) {
        // Lowered here only when the upload fails; on success it stays raised until the
        // recognition request finishes.
        isLoading.set(true)
        UploadImageTool.upload(UploadFileType.VEHICLE_TEMP,
            arrayListOf(url),
            {
                // Only the first returned URL is sent for recognition.
                checkVehicleLicense(it.first())
            }, {
                isLoading.set(false)
                showMessage(it)
            }
        )
    }

    /**
     * 识别行驶证基本信息
     */
    private fun checkVehicleLicense(imageUrl: String) {
        // Falls back to an empty plate when no entity is loaded.
        val plateNo = basisInfo.get()?.topVehicleInfo?.plateNo ?: ""
        val disposable = GroupApi.queryLicenseByPlate(plateNo, imageUrl)
            .onFinish { isLoading.set(false) }
            .onSuccess {
                // The recognised plate must match the current plate exactly; on a mismatch neither
                // the licence fields nor the models are loaded.
                if (it.hphm != plateNo) {
                    showToast(R.string.vehicle_license_plate_no_inconsistency)
                    return@onSuccess
                }
                applyVehicleLicense(it)
                // Uses the recognised plate and VIN, not the typed ones.
                loadVehicleModels(it.hphm, it.vin, false)
            }
            .onFailed { _, _ ->
                showMessage("识别失败")
            }
            .execute()
        if (disposable != null) {
            addDisposable(disposable)
        }
    }

    /**
     * 校验车架号
     */
    fun verifyVin() {
        val basicInfo = basisInfo.get()
        basicInfo ?: return
        // The format check runs before any request, so an invalid VIN never reaches the server.
        if (!ValidationUtils.isVin(basicInfo.vin)) {
            showMessage("请输入正确的17位车辆识别代码")
            return
        }
        // Re-checking the same VIN sends no second request.
        if (lastVin != basicInfo.vin) {
            queryVehicleBasisInfo(basicInfo)
        }
    }

    /**
     * 查询车辆基础信息
     */
    private fun queryVehicleBasisInfo(info: VehicleBasisInfoEntity) {
        val disposable = GroupApi.queryLicenseByVin(info.topVehicleInfo.plateNo, info.vin)
            .onStart { isLoading.set(true) }
            .onSuccess {
                // A response with both plate and VIN empty means no record. lastVin still takes
                // the typed VIN, so the same VIN is not queried again, and fields left over from
                // an earlier lookup are cleared.
                if (it.hphm.isEmpty() && it.vin.isEmpty()) {
                    lastVin = info.vin
                    clearVehicleInfo(info)
                    showMessage("未查询到车辆相关信息")
                } else {
                    lastVin = it.vin
                    applyVehicleLicense(it)
                }
                // Runs in both branches, so the model list is refreshed even when no licence
                // record is found.
                loadVehicleModels(info.topVehicleInfo.plateNo, info.vin, false)
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
        if (disposable != null) {
            addDisposable(disposable)
        }
    }

    /**
     * 应用行驶证查询到的车辆基础信息
     */
    private fun applyVehicleLicense(license: VehicleLicenseEntity) {
        // Only the four licence fields are written; the model fields keep their values until a
        // model is applied or cleared.
        basisInfo.get()?.apply {
            vin = license.vin
            engineNo = license.engineNo
            brandType = license.brandType
            registerDate = license.registerDate
            notifyChange()
        }
    }

    /**
     * 应用选择的车型
     */
    fun applyVehicleModel(vehicleModel: VehicleModelEntity) {
        basisInfo.get()?.apply {
            seriesId = vehicleModel.seriesId
            brandName = vehicleModel.brandName
            topVehicleInfo.apply {
                modelId = vehicleModel.modelId
                modelName = vehicleModel.modelName
                seriesName = vehicleModel.seriesName
                brandId = vehicleModel.brandId
                modelPrice = vehicleModel.modelPrice
                brandImg = vehicleModel.brandIcon
                modelYear = vehicleModel.modelYear
                styleImg = vehicleModel.styleImg
            }
            // Notifies the field rather than the entity, so listeners of basisInfo, including
            // isInfoEmpty, recompute.
            basisInfo.notifyChange()
        }
    }

    /**
     * 加载车辆基础信息
     */
    fun loadBasisInfo(plateNo: String) {
        val disposable = GroupApi.queryBasisInfo(plateNo)
            .onStart { showLoadingLayout() }
            .onFinish { showContent() }
            .onSuccess {
                // For a new vehicle, the loaded plate and model data are kept but the licence
                // fields are blanked for the user to fill in.
                if (isNewVehicle) {
                    it.vin = ""
                    it.engineNo = ""
                    it.brandType = ""
                    it.registerDate = ""
                }
                lastVin = it.vin
                isVinEmpty.set(it.vin.isEmpty())
                basisInfo.set(it)
                topVehicleInfo.set(it.topVehicleInfo)
                // This is an initial load with an empty VIN, so an existing model choice is not
                // overridden.
                loadVehicleModels(plateNo, "", true)
            }
            .onFailed { code, msg ->
                postResult(code, msg)
            }
            .execute()
        if (disposable != null) {
            addDisposable(disposable)
        }
    }

    /**
     * 加载车辆型号
     */
    private fun loadVehicleModels(plateNo: String, vinCode: String, isInitialLoad: Boolean) {
        val disposable = GroupApi.getVehicleModels(plateNo, vinCode)
            .onFinish { isLoading.set(false) }
            .onSuccess {
                // navigate() runs before the list is handled, whatever its size.
                navigate()
                modelList.post(it)

                // On the initial load, isVinEmpty keeps the value loadBasisInfo set.
                if (!isInitialLoad) {
                    isVinEmpty.set(false)
                }
                // On the initial load, auto-apply or a dialog happens only if no model is chosen
                // yet. For example, a modelId of null or "" gives true, while "123" gives false.
                val enableSelectDialog = if (isInitialLoad) {
                    basisInfo.get()?.topVehicleInfo?.modelId.orEmpty().isEmpty()
                } else {
                    true
                }
                // An empty list after a lookup clears modelId and modelName; on the initial load
                // an empty list changes nothing.
                if (it.isEmpty() && !isInitialLoad) {
                    basisInfo.get()?.topVehicleInfo?.modelId = ""
                    basisInfo.get()?.topVehicleInfo?.modelName = ""
                    basisInfo.notifyChange()
                } else if (it.size == 1 && enableSelectDialog) {
                    applyVehicleModel(it.first())
                } else if (enableSelectDialog && it.isNotEmpty()) {
                    modelSelectEvent.post(it)
                }
            }
            .onFailed { code, msg ->
                postResult(code, msg)
            }
            .execute()
        if (disposable != null) {
            addDisposable(disposable)
        }
    }

    /**
     * 复制文字
     */
    fun copyText(textView: TextView) {
        ClipboardUtils.copyText(textView.textOf())
        val clipContent = ClipboardUtils.getText()
        // The toast appears only if the clipboard reads back non-empty text, so copying an empty
        // field shows nothing.
        if (clipContent.isNotEmpty()) {
            showToast(R.string.common_copy_success)
        }
    }

    /**
     * 保存车辆基础信息
     */
    fun saveVehicleInfo() {
        // With no entity loaded, saving does nothing.
        basisInfo.get()?.let {
            // The same format check as verifyVin, but no lookup is made; the entity is sent as it
            // is.
            if (!ValidationUtils.isVin(it.vin)) {
                showMessage("请输入正确的17位车辆识别代码")
                return
            }
            // On success, the saved entity's topVehicleInfo is posted on
            // VehicleEvent.updateVehicleInfoSuccessEvent.
            val disposable = GroupApi.saveBasisInfo(it)
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess { _ ->
                    VehicleEvent.updateVehicleInfoSuccessEvent.post(it.topVehicleInfo)
                }
                .onFailed { _, msg ->
                    showMessage(msg)
                }
                .execute()
            if (disposable != null) {
                addDisposable(disposable)
            }
        }
    }
}
