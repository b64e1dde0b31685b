/*
 * Sends the vehicle update request for the current plate number and, on success, broadcasts the
 * new vehicle details through a shared event that the dialog listens for.
 */
package com.dorromex.youchelai.vehicle.update

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi

class UpdateVehicleInfoViewModel : BaseViewModel() {
    lateinit var vehicleInfo: TopVehicleInfoEntity

    lateinit var newVehicleInfo: TopVehicleInfoEntity

    fun updateVehicleInfo() {
        showLoading()
        // Only the old plate number goes to the server, and newVehicleInfo is only posted on
        // success; onFinish clears the loading state in both the success and failure cases.
        GroupApi.updateVehicleInfo(vehicleInfo.plateNo)
            .onSuccess {
                VehicleEvent.updateVehicleInfoSuccessEvent.post(newVehicleInfo)
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .onFinish {
                dismissLoading()
            }.execute()?.let { addDisposable(it) }
    }
}
