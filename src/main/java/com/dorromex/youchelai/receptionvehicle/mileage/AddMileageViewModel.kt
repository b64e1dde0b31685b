/*
 * Holds the vehicle whose mileage is being recorded and sends the update through
 * ReceptionVehicleApi, showing loading while the request runs. Success posts the vehicle to the
 * vehicle service's update-success event, which the screen observes to close. Failure shows the
 * returned message.
 */
package com.dorromex.youchelai.receptionvehicle.mileage

import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.provider.IVehicleService

class AddMileageViewModel : BaseViewModel() {

    /**
     * Starts as an empty entity and is replaced from the launch arguments before any save; its
     * plateNo identifies the vehicle to the API.
     */
    var vehicleInfo = TopVehicleInfoEntity()


    /**
     * A nextMileage of 0 is what the activity sends when no next maintenance mileage was entered.
     */
    fun saveMileage(currentMileage: Int, nextMileage: Int) {
        ReceptionVehicleApi.updateMileage(vehicleInfo.plateNo, currentMileage, nextMileage)
            .onStart { showLoading() }.onSuccess {
                ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleInfoSuccessEvent()?.post(vehicleInfo)
            }.onFailed { _, message ->
                showMessage(message)
            }.onFinish {
                dismissLoading()
            }.execute()?.let { addDisposable(it) }
    }
}
