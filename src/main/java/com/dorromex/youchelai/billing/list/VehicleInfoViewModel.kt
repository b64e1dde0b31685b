/*
 * Exposes one vehicle record as data-binding fields. vehicleInfo holds the record, and each
 * derived ObservableField is built with vehicleInfo as a dependency, so it is read again whenever
 * vehicleInfo notifies a change. modelName and mileageText also write back into the record and
 * call notifyChange so that the other derived fields refresh. The two open methods route to the
 * vehicle edit and detail screens by plate number.
 */
package com.dorromex.youchelai.billing.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.PlateNoUtils
class VehicleInfoViewModel : BaseViewModel() {
    val vehicleInfo = ObservableField(TopVehicleInfoEntity())
    val brandImg = object : ObservableField<String>(vehicleInfo) {
        override fun get() = vehicleInfo.get()?.brandImg ?: ""
    }
    val plateNo = object : ObservableField<String>(vehicleInfo) {
        override fun get() = PlateNoUtils.formatPlateNo(vehicleInfo.get()?.plateNo.orEmpty())
    }
    val modelName = object : ObservableField<String>(vehicleInfo) {
        override fun get() = vehicleInfo.get()?.modelName.orEmpty()
        override fun set(value: String) {
            super.set(value)
            vehicleInfo.get()?.modelName = value
            vehicleInfo.notifyChange()
        }
    }
    val seriesAndYear = object : ObservableField<String>(vehicleInfo) {
        override fun get() = when {
            // "--" appears only when both series name and model year are empty. Otherwise the two
            // are joined with a space, so "A" and "B" give "A B".
            vehicleInfo.get()?.seriesName.orEmpty().isEmpty() && vehicleInfo.get()?.modelYear.orEmpty().isEmpty() -> "--"
            else -> "${vehicleInfo.get()?.seriesName} ${vehicleInfo.get()?.modelYear}"
        }
    }
    /**
     * This is true only when plate number, model name and model id are all non-empty.
     */
    val hasCompleteVehicle = object : ObservableBoolean(vehicleInfo) {
        override fun get() = vehicleInfo.get()?.plateNo.orEmpty().isNotEmpty() &&
                vehicleInfo.get()?.modelName.orEmpty().isNotEmpty() &&
                vehicleInfo.get()?.modelId.orEmpty().isNotEmpty()
    }

    /**
     * Unlike the other fields, this does not depend on vehicleInfo.
     */
    val visible = ObservableBoolean(true)

    val mileageText = object : ObservableField<String>(vehicleInfo) {
        override fun get(): String =
            if (vehicleInfo.get()?.mileage == 0) "" else vehicleInfo.get()?.mileage.toString()

        override fun set(value: String) {
            super.set(value)
            // Empty input is stored as 0. Any text that is not an integer makes toInt throw.
            vehicleInfo.get()?.mileage = value.ifEmpty { "0" }.toInt()
            vehicleInfo.notifyChange()
        }
    }

    val maintainScore = object : ObservableField<String>(vehicleInfo) {
        // This returns whatever getMaintainScore gives, or null when the record is null.
        override fun get() = vehicleInfo.get()?.getMaintainScore()
    }

    fun openVehicleEdit() {
        // vehicleInfo starts non-null. Nothing happens if no IVehicleService is registered.
        ServiceLocator.getService(IVehicleService::class.java)?.openVehicleEdit(vehicleInfo.get()!!.plateNo)?.navigateCurrent()
    }


    fun openVehicleDetail() {
        // The !! throws if vehicleInfo has been set to null. If no IVehicleService is registered,
        // nothing happens.
        ServiceLocator.getService(IVehicleService::class.java)?.toVehicleBasisInfo(vehicleInfo.get()!!.plateNo)?.navigateCurrent()
    }
}
