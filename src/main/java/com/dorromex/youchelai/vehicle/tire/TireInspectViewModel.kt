/*
 * Drives the tire inspection screen for one vehicle. It fetches tire data for the plate in
 * vehicleInfo, merges that data into a draft kept in InspectionLocalStore, publishes the draft's
 * tires through tireInfoList, and submits the finished report. vehicleTire mirrors the stored
 * draft and is reloaded from the store after each save, so writes through mileageText land in that
 * stored copy. loadTireInfo leads to applyTireInfo. validateAndSubmit checks the mileage and the
 * required inspections before submitReport sends the report and, on success, clears the draft.
 */
package com.dorromex.youchelai.vehicle.tire

import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import androidx.lifecycle.MutableLiveData

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.entity.SubmitTireReportParam
import com.dorromex.youchelai.vehicle.entity.TireInfoParamEntity
import com.dorromex.youchelai.vehicle.entity.TireInspectInfoEntity
import com.dorromex.youchelai.vehicle.entity.VehicleTireEntity

import com.dorromex.youchelai.vehicle.tool.InspectionLocalStore

import com.dorromex.youchelai.common.provider.TireService

import com.dorromex.lib.lifecycle.LiveDataUtils

import com.dorromex.youchelai.vehicle.event.VehicleEvent

import com.dorromex.lib.route.ServiceLocator

import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi

import com.dorromex.youchelai.receptionvehicle.entity.TireListEntity as TireInfo
import com.dorromex.youchelai.receptionvehicle.entity.TireItemEntity as TireInfoItem

class TireInspectViewModel : BaseViewModel() {
    private var vehicleTire: VehicleTireEntity? = null

    /**
     * Its plateNo keys both the local draft and the tire request; loadVehicleInfo replaces the
     * whole object.
     */
    var vehicleInfo = TopVehicleInfoEntity()

    val mileageText = object : ObservableField<String>("") {
        // Every write, including those from applyTireInfo, copies the number into vehicleInfo and
        // the draft and then saves the draft. Empty text counts as 0 and other text goes through
        // toInt. With no draft loaded, only vehicleInfo changes.
        override fun set(value: String) {
            super.set(value)
            vehicleInfo.mileage = (if (value.isEmpty()) "0" else value).toInt()
            vehicleTire?.mile = (if (value.isEmpty()) "0" else value).toInt()
            InspectionLocalStore.save(vehicleTire ?: return)
        }
    }

    val tireInfoList = MutableLiveData<ArrayList<TireInspectInfoEntity>>()

    /**
     *  创建新的车胎信息
     */
    private fun buildVehicleTire(tireList: List<TireInfoItem>): VehicleTireEntity {
        // Starts a fresh draft from the plate and the current mileage. For each fetched tire, the
        // local tire of the same type has its brand, specification and production date overwritten
        // with the fetched values.
        val vehicle = VehicleTireEntity(vehicleInfo.plateNo, vehicleInfo.mileage)
        tireList.forEach { tireDto ->
            vehicle.tires.forEach { tireVto ->
                if (tireVto.tireType.value == tireDto.tireType) {
                    tireVto.tirePropertyList.forEach { property ->
                        when (property.propertyType) {
                            TirePropertyEnum.TIRE_BRAND -> property.content =
                                tireDto.singleTireEntity.brand
                            TirePropertyEnum.TIRE_SPECIFICATION -> property.content =
                                tireDto.singleTireEntity.tireSpecification
                            TirePropertyEnum.PRODUCTION_DATE -> property.content =
                                tireDto.singleTireEntity.productDate
                            else -> {}
                        }
                    }
                }
            }
        }
        return vehicle
    }

    /**
     * Copies each tire's fields into the request; brandId comes from vehicleInfo, not from the
     * draft.
     */
    private fun buildSubmitParam(vehicle: VehicleTireEntity): SubmitTireReportParam {
        val param = SubmitTireReportParam()
        param.plateNo = vehicle.plateNo
        param.mile = vehicle.mile

        param.brandId = vehicleInfo.brandId

        val infoList = ArrayList<TireInfoParamEntity>()
        vehicle.tires.forEach { tire ->
            val info = TireInfoParamEntity()
            info.type = tire.tireType.value
            info.brand = tire.brand
            info.specification = tire.specification
            info.productionDate = tire.productionDate
            info.facade = tire.facade
            info.figureDeepness = tire.figureDeepness
            info.air = tire.air
            info.bead = tire.bead
            info.desc = tire.desc
            infoList.add(info)
        }
        param.tireList = infoList
        return param
    }

    /**
     * Unlike buildVehicleTire, this fills only empty properties, so values already in a saved
     * draft win. For example, a stored brand stays, while an empty production date takes the
     * fetched date.
     */
    private fun fillMissingTireProperties(
        vehicle: VehicleTireEntity,
        tireList: List<TireInfoItem>
    ): VehicleTireEntity {
        tireList.forEach { tireDto ->
            vehicle.tires.forEach { tireVto ->
                if (tireVto.tireType.value == tireDto.tireType) {
                    tireVto.tirePropertyList.forEach { property ->
                        when (property.propertyType) {
                            TirePropertyEnum.TIRE_BRAND -> if (property.content.isEmpty()) property.content =
                                tireDto.singleTireEntity.brand
                            TirePropertyEnum.TIRE_SPECIFICATION ->
                                if (property.content.isEmpty()) property.content =
                                    tireDto.singleTireEntity.tireSpecification
                            TirePropertyEnum.PRODUCTION_DATE -> if (property.content.isEmpty()) property.content =
                                tireDto.singleTireEntity.productDate
                            else -> {}
                        }
                    }
                }
            }
        }

        return vehicle
    }

    private fun applyTireInfo(tireInfo: TireInfo) {
        // Reloads first so that an existing draft for this plate is merged rather than replaced.
        loadLocalTire()
        vehicleTire?.also {
            val tire = fillMissingTireProperties(it, tireInfo.tireList)
            // A draft with mileage 0 takes the vehicle's mileage: mile 0 with vehicleInfo.mileage
            // 12000 gives 12000.
            if (tire.mile == 0) {
                tire.mile = vehicleInfo.mileage
            }
            InspectionLocalStore.save(tire)
            // Reloading after the save points vehicleTire at the stored draft, so the mileageText
            // write below updates and saves that draft as well.
            loadLocalTire()
            mileageText.set(tire.mile.toString())
            LiveDataUtils.setValue(tireInfoList, tire.tires)
        } ?: run {
            val vehicle = buildVehicleTire(tireInfo.tireList)
            if (vehicle.mile == 0) {
                vehicle.mile = vehicleInfo.mileage
            }
            InspectionLocalStore.save(vehicle)
            loadLocalTire()
            mileageText.set(vehicle.mile.toString())
            LiveDataUtils.setValue(tireInfoList, vehicle.tires)
        }
    }

    private fun loadLocalTire() {
        vehicleTire = InspectionLocalStore.load(vehicleInfo.plateNo)
    }

    /**
     * Reloads the vehicle's top info (its mileage and model as the shop has them now); the tyres
     * are asked for by this plate and model.
     */
    fun loadVehicleInfo() {
        // Only vehicleInfo is swapped here; mileageText and the draft are not updated.
        GroupApi.getTopVehicleInfo(vehicleInfo.plateNo)
            .onSuccess { vehicleInfo = it.topVehicleInfo }
            .execute()
            .let { addDisposable(it) }
    }

    /**
     * finish decides whether start and failure show the full-page loading and error layouts, while
     * success always shows the content. If no TireService is found, no request is made.
     */
    fun loadTireInfo(finish: Boolean = false) {
        ServiceLocator.getService(TireService::class.java)
            ?.requestTireInfo(vehicleInfo.plateNo, vehicleInfo.modelId)
            ?.onStart {
                if (finish) showLoadingLayout()
            }
            ?.onSuccess {
                showContent()
                applyTireInfo(it.tireInfo)
            }
            ?.onFailed { code, msg ->
                if (finish) showError(code, msg)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    /**
     * 轮胎报告提交
     */
    fun submitReport() {
        // Nothing is sent unless a draft is loaded.
        vehicleTire?.let { vehicle ->
            GroupApi.submitTireReport(buildSubmitParam(vehicle))
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess { result ->
                    InspectionLocalStore.clear(vehicleInfo.plateNo)
                    // The draft for this plate has just been cleared, so a later tire load builds
                    // a fresh one; the new report id goes out as an event.
                    VehicleEvent.submitReportSuccessEvent.post(result.id)
                }
                .onFailed { _, msg ->
                    showMessage(msg)
                }
                .execute()
                ?.let {
                    addDisposable(it)
                }
        }
    }

    fun validateAndSubmit() {
        vehicleTire?.apply {
            // Because apply and forEach are inline, these returns leave validateAndSubmit itself.
            // With no tires, nothing is checked or sent.
            if (this.tires.isEmpty()) return
            if (vehicleTire?.mile == 0) {
                showToast(R.string.vehicle_mile_empty_tip)
                return
            }
            vehicleTire?.tires?.forEach {
                // Stops at the first tire that is missing a required inspection and names its
                // corner in the message. A tire type outside the four corners gives an empty name.
                if (!it.isMustInspectComplete()) {
                    val position = when (it.tireType) {
                        TireTypeEnum.LEFT_FRONT -> getString(R.string.vehicle_left_front)
                        TireTypeEnum.LEFT_BACK -> getString(R.string.vehicle_left_back)
                        TireTypeEnum.RIGHT_FRONT -> getString(R.string.vehicle_right_front)
                        TireTypeEnum.RIGHT_BACK -> getString(R.string.vehicle_right_back)
                        else -> ""
                    }
                    showMessage(getString(R.string.vehicle_not_inspect_complete, position))
                    return
                }
            }
            submitReport()
        }
    }
}
