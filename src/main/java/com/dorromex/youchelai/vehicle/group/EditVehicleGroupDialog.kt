/*
 * Bottom dialog for entering a group's name. initParams takes the group from the "vehicle_group"
 * argument, and initViews picks the title and prefill from its id. Confirm rejects empty input,
 * writes the text into that entity, passes it to the listener set through setOnConfirmListener and
 * then closes.
 */
package com.dorromex.youchelai.vehicle.group

import android.os.Bundle
import android.os.Parcelable
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogEditVehicleGroupBinding as VehicleEditVehicleGroupDialogBinding
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 编辑车辆分组对话框
 */
class EditVehicleGroupDialog :
    DataBindingBottomDialog<BaseViewModel, VehicleEditVehicleGroupDialogBinding>() {
    private var listener: ((VehicleGroupEntity) -> Unit)? = null

    fun setOnConfirmListener(listener: (VehicleGroupEntity) -> Unit) {
        this.listener = listener
    }

    private var vehicleGroup = VehicleGroupEntity()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val parcelable: Parcelable? = ArgumentReader(this).getParcelable("vehicle_group")
        // The argument is required: a missing value fails at !!, and any other Parcelable type
        // fails at the cast.
        vehicleGroup = parcelable!! as VehicleGroupEntity
    }

    override fun getDialogHeight(): Int {
        return Dimens.dialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.vehicle_dialog_edit_vehicle_group
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Id 0 gets the add title from resources, and any other id gets the edit title.
        binding.tvTitle.text = if (vehicleGroup.id == 0) {
            com.dorromex.lib.extension.getString(R.string.vehicle_add_group)
        } else {
            "编辑分组"
        }

        // Only existing groups are prefilled; new ones start with an empty field.
        if (vehicleGroup.id != 0) {
            binding.editText.setText(vehicleGroup.name)
        }
    }

    override fun initListeners() {
        super.initListeners()

        binding.ibClose.onClick{
            dismissSafely()
        }

        binding.btnConfirm.onClick{
            // Empty input shows a toast and leaves the dialog open.
            if (binding.editText.isTextEmpty()) {
                showToast("请输入分组名称")
                return@onClick
            }

            // The name is set on the entity read from the arguments, so the listener gets the
            // original id with the new name.
            vehicleGroup.name = binding.editText.textOf()
            // If no listener was set, the name is dropped, but the dialog still closes.
            listener?.invoke(vehicleGroup)
            dismissSafely()
        }
    }

    companion object
}
