/*
 * Bottom dialog that edits a station's name and service types on the entity read from the
 * "station" argument. A text watcher writes each name change into that entity. A multi-select
 * picker replaces its serviceType list and refreshes the summary text. Confirm checks the name
 * first and the types second, then passes the entity to the listener registered through
 * setOnConfirmListener and dismisses. If no listener is set, confirm simply dismisses.
 */
package com.dorromex.youchelai.hardware.camera

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.extension.showSelectToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.StationServiceTypeEnum
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.databinding.HardwareDialogEditStationBinding as EditStationBinding

class EditStationDialog : DataBindingBottomDialog<BaseViewModel, EditStationBinding>() {
    private var onConfirmListener: ((StationCameraGroupEntity) -> Unit)? = null

    private var station: StationCameraGroupEntity = StationCameraGroupEntity()

    override fun getLayoutId() = R.layout.hardware_dialog_edit_station

    override fun getDialogHeight() = Dimens.dialogHeight()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The argument is required: a missing "station" throws here.
        station = ArgumentReader(this).getParcelable("station")!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.tvTitle.setText(R.string.hardware_but_station)
        binding.etStationName.setText(station.workstation)
        // Fills the type summary from the station's existing serviceType codes.
        refreshServiceTypeText()
    }

    override fun initData() {
        super.initData()
        binding.ibClose.onClick{
            dismissSafely()
        }
        binding.llType.onClick{
            showServiceTypePicker()
        }
        binding.etStationName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit is written straight into station, and a null Editable stores an empty
                // string, so the confirm check sees the latest text.
                station.workstation = s?.toString() ?: ""
            }

        })
        binding.btnConfirm.onClick{
            // Only the first failing check shows a toast; an empty name hides a missing service
            // type until the name is filled.
            if (station.workstation.isEmpty()) {
                requireContext().showInputToast(R.string.hardware_station_name)
                return@onClick
            }
            if (station.serviceType.isEmpty()) {
                requireContext().showSelectToast(R.string.hardware_construction_service_type)
                return@onClick
            }
            onConfirmListener?.invoke(station)
            dismissSafely()
        }
    }

    fun setOnConfirmListener(listener: (StationCameraGroupEntity) -> Unit) {
        onConfirmListener = listener
    }

    private fun showServiceTypePicker() {
        // Options follow enum declaration order, which lets a selected index map back through
        // StationServiceTypeEnum.entries[index].
        val serviceTypes = StationServiceTypeEnum.entries.map { it.typeName }
        // Stored type codes are turned into names to preselect them; a code with no matching entry
        // becomes the text "null" and matches no option.
        val selectedTypes = station.serviceType.map { type ->
            StationServiceTypeEnum.entries.find { it.type == type }?.typeName.toString()
        }
        BottomSelectedDialog.Builder(this)
            .titleRes(R.string.hardware_construction_service_type)
            .multiSelect(true)
            .optionItems(serviceTypes)
            .selectItems(selectedTypes)
            .action { _, index, _ ->
                val selectedServiceTypes = index.map { StationServiceTypeEnum.entries[it].type }
                // The whole list is replaced in the order of the selected indices; for example,
                // picking indices 0 and 2 stores entries[0].type and then entries[2].type.
                station.serviceType = ArrayList(selectedServiceTypes)
                refreshServiceTypeText()
            }
            .build()
    }

    private fun refreshServiceTypeText() {
        val serviceNames = station.serviceType.map { getServiceTypeName(it) }
        // Names are joined with "、"; two types A and B show as "A、B", and an empty list shows
        // empty text.
        binding.tvStationType.text = serviceNames.joinToString("、")
    }

    // An unknown type yields the text "null"
    private fun getServiceTypeName(serviceType: Int): CharSequence {
        val serviceTypeEnum = StationServiceTypeEnum.entries.find { it.type == serviceType }
        return serviceTypeEnum?.typeName.toString()
    }

    companion object
}
