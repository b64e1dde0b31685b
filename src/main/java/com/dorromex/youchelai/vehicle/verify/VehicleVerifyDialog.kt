/*
 * Shows the result of a vehicle verification, read from the dialog arguments, with the vehicle's
 * brand, plate, info and model and an expired or not-expired label. initParams reads the entity
 * before initViews binds it. Only an expired result offers a delete button, which passes the plate
 * number to the registered listener and then closes the dialog.
 */
package com.dorromex.youchelai.vehicle.verify

import android.os.Bundle
import android.view.View
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleVerifyResultEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogVehicleVerifyBinding
import com.dorromex.youchelai.common.constant.Dimens
import org.joda.time.DateTime

import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.tool.PlateNoUtils
class VehicleVerifyDialog : BaseDataBindingDialog<BaseViewModel, VehicleDialogVehicleVerifyBinding>() {
    @JvmField
    var result = VehicleVerifyResultEntity()

    @JvmField
    var listener: ((String) -> Unit)? = null

    fun setOnDeleteListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun getLayoutId() = R.layout.vehicle_dialog_vehicle_verify

    override fun getDialogHeight() = Dimens.dialogHeight

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // If the "verify_result" argument is missing, the !! throws NullPointerException, so the
        // dialog must be created with that parcelable set.
        result = ArgumentReader(this).getParcelable<VehicleVerifyResultEntity>("verify_result")!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The date shown is the moment the views are built, not a time taken from the result.
        binding.tvDate.text = DateFormatter.formatDate(DateTime.now().millis, "yyyy-MM-dd HH:mm")
        binding.ivBrand.loadImage(result.vehicleInfo.brandImg)
        binding.tvPlateNo.text = PlateNoUtils.formatPlateNo(result.vehicleInfo.plateNo)
        binding.tvVehicleInfo.text = PlateNoUtils.formatVehicleInfo(result.vehicleInfo)
        binding.tvModelName.text = result.vehicleInfo.modelName
        // Only a state of exactly "-1" counts as expired; any other value, including an empty one,
        // shows the not-expired label and hides delete.
        binding.tvExpired.visibility = if (result.state == "-1") View.VISIBLE else View.GONE
        binding.tvNotExpired.visibility = if (result.state == "-1") View.GONE else View.VISIBLE
        binding.btnDelete.visibility = if (result.state == "-1") View.VISIBLE else View.GONE
    }

    override fun initData() {
        super.initData()

        binding.btnDelete.onClick{
            // If no listener is set, tapping delete only closes the dialog.
            listener?.invoke(result.vehicleInfo.plateNo)
            dismissSafely()
        }

        binding.btnClose.onClick{
            dismissSafely()
        }
    }

    companion object
}
