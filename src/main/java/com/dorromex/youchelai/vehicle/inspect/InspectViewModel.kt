/*
 * Drives one vehicle inspection form. requestMenu loads the checklist from the server, applyMenu
 * prefers any copy already saved locally for the plate number and inspection type, and refreshMenu
 * reads the stored copy into menu. Every mileage edit is written to vehicleInfo and menu, and menu
 * is saved locally again, so progress is kept between visits. validateBeforeSubmit checks the
 * mileage and the entries before calling submit. A successful submit clears the local copy and
 * posts the new report id.
 */
package com.dorromex.youchelai.vehicle.inspect

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.ToastUtil
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.InspectionTypeEnum
import com.dorromex.youchelai.vehicle.entity.InspectionInfo
import com.dorromex.youchelai.vehicle.entity.InspectionMenuEntity
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.youchelai.vehicle.tool.InspectionLocalStore
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi

class InspectViewModel : BaseViewModel() {
    var inspectionId = 0
    var inspectionType = 0
    var menu: InspectionMenuEntity? = null
        private set
    // 碳单是否可以提交
    private var carbonFilled: Boolean = false
    var vehicleInfo = TopVehicleInfoEntity()
    var remark: String = ""

    val infoLiveData = MutableLiveData<ArrayList<InspectionInfo>>()
    var infoList = ArrayList<InspectionInfo>()
        private set


    /**
     * Overrides set so that every assignment, including the one in applyMenu, parses the text to
     * an Int (empty text counts as 0) and saves menu again.
     */
    val mileage = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)

            vehicleInfo.mileage = if (value.isEmpty()) 0 else value.toInt()

            menu?.mile =  if (value.isEmpty()) 0 else value.toInt()
            menu?.let { InspectionLocalStore.save(it, inspectionType) }
        }
    }


    /**
     * Returns without submitting when menu is null, when it has no inspection info, or when
     * mileage is 0 (a tip is shown). For carbon inspections, one filled entry whose typed is 3 is
     * enough. Otherwise every entry with required == 1 must have a value, and the first empty one
     * names its c2Name group in a toast.
     */
    fun validateBeforeSubmit() {
        menu?.run {
            if (inspectionInfo.isNullOrEmpty()) {
                return@run
            }

            if (menu?.mile == 0) {
                showToast(R.string.vehicle_mile_empty_tip)
                return@run
            }

            if (inspectionType == InspectionTypeEnum.INSPECTION_CARBON.type) {
                carbonFilled = false
                menu?.inspectionInfo?.let { infos ->
                    infoLoop@ for (info in infos) {
                        for (c3 in info.c3List) {
                            for (c4 in c3.c4List) {
                                if (c4.typed == 3 && c4.value.isNotEmpty()) {
                                    carbonFilled = true
                                    // Jumps to the next group, and carbonFilled stays true, so
                                    // later groups cannot undo the result.
                                    continue@infoLoop
                                }
                            }
                        }
                    }
                }
                if (carbonFilled) {
                    submit()
                } else {
                    ToastUtil.showResource(R.string.vehicle_carbon_not_complete)
                }
                return@run
            }
            for (info in inspectionInfo) {
                for (c3 in info.c3List) {
                    for (c4 in c3.c4List) {
                        if (c4.required == 1 && c4.value.isEmpty()) {
                            ToastUtil.show(getString(R.string.vehicle_not_inspect_complete,info.c2Name))
                            return@run
                        }
                    }
                }
            }

            submit()


        }

    }


    // 获取检测表
    fun requestMenu() {
        showLoadingLayout()
        GroupApi.getInspectionMenu(inspectionId)
            .onSuccess {
                applyMenu(it)
                infoList = it.inspectionInfo
            }
            .onFailed { code, msg -> showError(code, msg) }
            .execute()
            ?.let(::addDisposable)
    }


    /**
     * The server menu is stored only when nothing is saved for this plate and type. Otherwise the
     * saved answers are shown and the fresh menu is not kept. plateNo is copied onto the menu
     * before it may be saved.
     */
    fun applyMenu(it: InspectionMenuEntity) {
        it.plateNo = vehicleInfo.plateNo
        val local = InspectionLocalStore.get(vehicleInfo.plateNo, inspectionType)
        if (local == null) {
            InspectionLocalStore.save(it, inspectionType)
            infoLiveData.post(it.inspectionInfo)
        } else {
            infoLiveData.post(local.inspectionInfo)
        }
        refreshMenu()

        // A menu with no mileage takes the vehicle's value. Setting mileage then saves menu again
        // through the field's override.
        if (menu?.mile == 0) {
            menu?.mile = vehicleInfo.mileage
        }
        mileage.set(menu?.mile.toString())
    }

    fun refreshMenu() {
        menu = InspectionLocalStore.get(vehicleInfo.plateNo, inspectionType)
    }


    fun submit() {
        showLoading()
        // Reads the mileage text back as an Int in string form, with empty text becoming "0".
        val mileage = this.mileage.get()?.let { if (it.isEmpty()) 0 else it.toInt() }.toString()
        GroupApi.submitInspection(mileage, vehicleInfo, menu?.inspectionInfo!!)
            .onSuccess {
                dismissLoading()
                InspectionLocalStore.remove(vehicleInfo.plateNo,inspectionType)
                VehicleEvent.submitReportSuccessEvent.post(it.id)
            }
            .onFailed { _, msg ->
                showMessage(msg)
                dismissLoading()
            }
            .execute()
            ?.let(::addDisposable)
    }


}
