/*
 * Screen for entering a plate's VIN and picking its vehicle model. initParams reads the plate and
 * flags, initListeners starts the basis-info load, and observeViewModel listens for scan results,
 * model updates, model choices and save success. The VIN can be typed, scanned or uploaded from a
 * picked image. A VIN of exactly 17 characters triggers verification. When the view model reports
 * a successful vehicle-info update, the screen returns it with RESULT_OK and closes.
 */
package com.dorromex.youchelai.vehicle.basis

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleBasisInfoBinding as ActivityVehicleBasisInfoBinding
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.youchelai.vehicle.provider.HelpService
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.vehicle.tool.VehicleTheme
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.route.navigate

class VehicleBasisInfoActivity : BaseDataBindingActivity<VehicleBasisInfoViewModel, ActivityVehicleBasisInfoBinding>() {
    companion object {
        /**
         * Sent with the scan request and checked on the scan-result event, so only results tagged
         * with this code fill the VIN field.
         */
        private const val REQUEST_VIN_SCAN = 2
    }

    override fun getBackgroundColor(): Int = VehicleTheme.backgroundColor

    /**
     * Used for loading, for reloading on error, for filtering model-update events and for opening
     * the vehicle detail screen.
     */
    private var plateNo = ""

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        KeyboardUtils.showKeyboard(binding.etVin)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        plateNo = reader.getString("plate_no")
        viewModel.showMiniProgramMenu.set(reader.getBoolean("isShowMiniProgramMenu"))

        val isNeedReInputVin = reader.getBoolean("need_re_input_vin")
        // need_re_input_vin is passed straight to the view model as isNewVehicle.
        viewModel.isNewVehicle = isNeedReInputVin
    }

    override fun initListeners() {
        super.initListeners()
        // The first load runs here, and the error-layout button repeats the same call.
        viewModel.loadBasisInfo(plateNo)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // If no IVehicleService is registered, scan and model events are never observed.
        ServiceLocator.getService(IVehicleService::class.java)?.ocrPlateNoOrVinResultEvent()?.observe(this) {
            // The pair holds the request code first and the recognized text second.
            if (it.first != REQUEST_VIN_SCAN) return@observe

            binding.etVin.setText(it.second)
            // Puts the cursor after the scanned text.
            binding.etVin.setSelection(it.second.length)
        }

        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()?.observe(this) {
            // Model updates for other plates are ignored, and the first model of a matching update
            // is applied.
            if (plateNo != it.first) return@observe

            viewModel.applyVehicleModel(it.second.first())
        }
        observe(VehicleEvent.updateVehicleInfoSuccessEvent) {
            // The updated info goes back to the caller under "vehicle_info" before the screen
            // finishes.
            val intent = Intent().apply {
                putExtra("vehicle_info", it)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        observe(viewModel.modelSelectEvent) {
            showModelChooser(it)
        }
    }

    override fun initData() {
        super.initData()

        binding.titleLayout.setOnMoreClick {
            ServiceLocator.getService(HelpService::class.java)?.openHelp(this)
        }
        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadBasisInfo(plateNo)
        }

        // 车型
        binding.flVehicleModel.onClick{
            // Nothing happens while modelList is null. With two or more models the chooser opens,
            // and with one or none the vehicle detail screen opens.
            viewModel.modelList.value?.run {
                if (size > 1) {
                    showModelChooser(this)
                }
                else {
                    openVehicleDetail(plateNo)
                }
            }
        }

        // 上传
        binding.btnUpload.onClick{
            // The dialog cannot be dismissed by back or an outside touch, and only the confirm
            // button goes on to the image picker.
            PromptDialog.Builder(this)
                .setCancelable(false)
                .setCancelableOnTouchOutside(false)
                .setTitleRes(R.string.common_prompt)
                .setMessage(getString(R.string.vehicle_apply_for_permissions_hint))
                .setNegativeButtonRes(R.string.common_cancel)
                .setPositiveButtonRes(R.string.common_confirm) {
                    pickVinImage()
                }
                .show()
        }

        // 扫码
        binding.ibScanVin.onClick{
            // Opens the scan screen through the service with REQUEST_VIN_SCAN, so the result comes
            // back through the event observed above.
            ServiceLocator.getService(IVehicleService::class.java)?.toScanPlateNoVin(REQUEST_VIN_SCAN)?.navigate(this)
        }

        binding.etVin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Refreshes the clear and copy buttons on every edit.
                viewModel.updateClearButton(binding.etVin, binding.ibCopyVin)

                // 完整 VIN 为 17 位
                if (s.toString().length == 17) {
                    KeyboardUtils.hideKeyboard(this@VehicleBasisInfoActivity, binding.etVin)

                    viewModel.verifyVin()
                }
            }
        })
    }

    /**
     * Option positions match indexes in models, because the names are mapped from that same list
     * in the same order. The negative button leads to the vehicle detail screen instead.
     */
    private fun showModelChooser(models: ArrayList<VehicleModelEntity>) {
        BottomChooseDialog.Builder(this)
            .setTitleRes(R.string.vehicle_choose_vehicle_model)
            .setNegativeTextRes(R.string.vehicle_not_find_vehicle_model)
            .setBackgroundColor(R.color.common_white)
            .setOptions(models.map { it.modelName })
            .setNegativeAction {
                openVehicleDetail(plateNo)
            }
            .setConfirmAction { _, position, _ ->
                viewModel.applyVehicleModel(models[position])
            }
            .build()
    }

    private fun openVehicleDetail(plateNo: String) {
        // Does nothing if no IVehicleService is registered.
        ServiceLocator.getService(IVehicleService::class.java)
            ?.toVehicleDetail(plateNo)
            ?.navigate(this)
    }

    private fun pickVinImage() {
        // Allows a single image, and the first selected item's path is uploaded.
        MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, this, 1) {
            val select = it.firstOrNull()
            viewModel.uploadVehicleImage(select?.availablePath.toString())
        }
    }

    override fun getLayoutId() = R.layout.vehicle_activity_vehicle_basis_info
}
