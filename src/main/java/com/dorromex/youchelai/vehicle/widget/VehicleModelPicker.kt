package com.dorromex.youchelai.vehicle.widget

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.vehicle.tool.VehicleTool2

/**
 * The model picker of a vehicle without a model: the models matched to its plate to choose one
 * from (the choice is saved and `VehicleEvent.updateVehicleModelSuccessEvent` posted; with no match
 * the model page opens). [onDismiss] runs when the picker closes.
 */
object VehicleModelPicker {
    fun show(baseView: BaseView, plateNo: String, onDismiss: () -> Unit) {
        VehicleTool2.chooseVehicleModel(baseView, plateNo, null) { onDismiss() }
    }
}
