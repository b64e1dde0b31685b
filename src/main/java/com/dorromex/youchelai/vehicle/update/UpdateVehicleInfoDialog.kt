/*
 * Shows a confirmation dialog that puts a vehicle's current details beside its replacement details
 * and, when the user confirms, asks the view model to perform the update. The caller passes both
 * entities through start, which stores them in the view model and shows the dialog. initViews then
 * fills the original and changed views from those entities. The positive button sends the request,
 * and the dialog closes itself when the update success event arrives, or when the user taps close
 * or cancel.
 */
package com.dorromex.youchelai.vehicle.update

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.vehicle.R

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogUpdateVehicleInfoBinding
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.youchelai.common.tool.PlateNoUtils
class UpdateVehicleInfoDialog : BaseDataBindingDialog<UpdateVehicleInfoViewModel, VehicleDialogUpdateVehicleInfoBinding>() {
    override fun getLayoutId() = R.layout.vehicle_dialog_update_vehicle_info

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Both vehicleInfo and newVehicleInfo are lateinit, so start must have assigned them
        // before the views are bound; reading them earlier throws
        // UninitializedPropertyAccessException.
        mViewModel.run {
            vehicleInfo.run {
                binding.ivBrandIconOriginal
                    .loadImage(brandImg, R.drawable.common_vehicle_brand_default, R.drawable.common_vehicle_brand_default)
                binding.tvPlateNoOriginal.text = PlateNoUtils.formatPlateNo(sf, hphm)
                binding.tvVehicleInfoOriginal.text = PlateNoUtils.formatVehicleInfo(this)
                // An empty model name falls back to a placeholder string, so the label is never
                // left blank.
                binding.tvModelNameOriginal.text = modelName
                    .ifEmpty {
                        getString(R.string.common_vehicle_model_name_is_empty)
                    }
            }
            newVehicleInfo.run {
                binding.ivBrandIconChanged
                    .loadImage(brandImg, R.drawable.common_vehicle_brand_default, R.drawable.common_vehicle_brand_default)
                binding.tvPlateNoChanged.text = PlateNoUtils.formatPlateNo(sf, hphm)
                binding.tvVehicleInfoChanged.text = PlateNoUtils.formatVehicleInfo(this)
                binding.tvModelNameChanged.text = modelName
                    .ifEmpty {
                        getString(R.string.common_vehicle_model_name_is_empty)
                    }
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.ivClose.onClick{
            dismissSafely()
        }
        binding.btnNegative.onClick{
            dismissSafely()
        }

        binding.btnPositive.onClick{
            // The dialog stays open after this call, because only the success event observed below
            // dismisses it; a failed request leaves it showing with the error message.
            mViewModel.updateVehicleInfo()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, VehicleEvent.updateVehicleInfoSuccessEvent) {
            dismissSafely()
        }
    }

    fun start(baseView: BaseView, vehicleInfo: TopVehicleInfoEntity, newVehicleInfo: TopVehicleInfoEntity) {
        setViewModelCallback {
            this.vehicleInfo = vehicleInfo
            this.newVehicleInfo = newVehicleInfo
        }
        showDialog(baseView.getBaseFragmentManager())
    }
}
