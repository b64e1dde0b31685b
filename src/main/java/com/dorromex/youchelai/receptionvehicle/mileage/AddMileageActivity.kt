/*
 * Screen where a vehicle's current mileage and an optional next-maintenance mileage are entered,
 * checked and handed to AddMileageViewModel.saveMileage. The view model sends them for the vehicle
 * passed in under "vehicle_info". On success it posts the vehicle service's update-success event,
 * and this activity observes that event to close without prompting. Any other finish() while the
 * current-mileage field holds text first asks whether to give up the entry.
 */
package com.dorromex.youchelai.receptionvehicle.mileage

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityAddCurrentMileageBinding
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter as RouteNavi
import com.dorromex.youchelai.receptionvehicle.ReceptionVehicleColors
import com.dorromex.youchelai.vehicle.provider.IVehicleService

class AddMileageActivity : BaseDataBindingActivity<AddMileageViewModel, ReceptionVehicleActivityAddCurrentMileageBinding>() {
    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The argument is required: the !! throws if the launch did not carry a "vehicle_info"
        // parcelable, so the view model always has the vehicle whose plate number is saved.
        viewModel.vehicleInfo = ArgumentReader(this).getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
    }

    override fun getLayoutId() = R.layout.reception_vehicle_activity_add_current_mileage

    override fun getBackgroundColor() = ReceptionVehicleColors.BACKGROUND

    override fun initData() {
        super.initData()
        binding.titleBar.setOnMoreClick {
            // The title bar's more action opens the vehicle mileage list, started for a result.
            RouteNavi.toVehicleMileageListWithResult(this)
        }
        binding.btnSaveCurrentMileage.onClick {
            saveCurrentMileage()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Close without the give-up prompt once the mileage has been saved
        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleInfoSuccessEvent()?.observe(this) {
            // This calls super.finish() because this activity's own finish() would still see the
            // typed mileage and open the prompt.
            super.finish()
        }
    }

    /**
     * Every finish() call on this activity comes here. Only the current-mileage field is checked,
     * so text only in the next-maintenance field closes without asking.
     */
    override fun finish() {
        binding.etCurrentMileage.run {
            if (textOf().isNotEmpty())
                showGiveUpDialog()
            else
                super.finish()
        }
    }

    private fun showGiveUpDialog() {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.reception_vehicle_is_give_up_enter_info)
            .setNegativeButtonRes(R.string.common_negative)
            .setPositiveButtonRes(R.string.common_positive) {
                // Confirming uses super.finish() so the override is not entered again, which would
                // reopen the prompt.
                super.finish()
            }.show()
    }

    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    /**
     * Each check returns early with a toast at the first failure, so nothing is sent unless all of
     * them pass.
     */
    private fun saveCurrentMileage(): Unit = with(binding) {
        if (etCurrentMileage.textOf().isEmpty()) {
            showToast(R.string.reception_vehicle_please_enter_current_mileage)
            return
        }
        // A leading zero rejects both "0" and padded values such as "0120", so an accepted current
        // mileage has no leading zero.
        if (etCurrentMileage.textOf().startsWith("0")) {
            showToast(R.string.reception_vehicle_current_mileage_can_not_be_0)
            return
        }
        val currentMileage = etCurrentMileage.textOf().toInt()
        // The next mileage is checked only when entered. With current 12000, a next mileage of
        // 12000 or 11500 is rejected and 15000 passes.
        etNextMaintenanceMileage.textOf().takeIf { it.isNotEmpty() }?.let {
            if (it.toInt() <= currentMileage) {
                showToast(R.string.reception_vehicle_next_mileage_must_greater_than_current_mileage)
                return
            }
        }
        if (etNextMaintenanceMileage.textOf().isEmpty()) {
            // An empty next-maintenance field is sent as 0.
            viewModel.saveMileage(currentMileage, 0)
        } else {
            viewModel.saveMileage(currentMileage, etNextMaintenanceMileage.textOf().toInt())
        }
    }
}
