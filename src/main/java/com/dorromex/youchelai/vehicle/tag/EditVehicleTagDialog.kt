/*
 * Bottom dialog that edits one tag's name. initParams takes the tag from the "vehicle_tag"
 * argument. initViews shows the add or edit title depending on whether its id is 0, and pre-fills
 * the name only for an existing tag. The confirm button writes the typed text into the entity and
 * passes it to the callback set through setOnConfirm.
 */
package com.dorromex.youchelai.vehicle.tag

import android.os.Bundle
import android.text.InputFilter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogEditVehicleGroupBinding
import com.dorromex.youchelai.common.constant.Dimens

class EditVehicleTagDialog : DataBindingBottomDialog<BaseViewModel, VehicleDialogEditVehicleGroupBinding>() {

    var entity = VehicleTagEntity()

    /**
     * Stays null until setOnConfirm is called; without it, confirm only closes the dialog.
     */
    private var onConfirm: ((VehicleTagEntity) -> Unit)? = null

    fun setOnConfirm(listener: (VehicleTagEntity) -> Unit) {
        onConfirm = listener
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.tvTitle.text = if (entity.id == 0) getString(R.string.vehicle_tag_add) else "编辑标签"
        mBinding.editText.run {
            hint = "请输入标签名称"
            // Input is capped at 6 characters, so longer pasted text is cut off by the filter.
            addInputFilter(InputFilter.LengthFilter(6))
        }

        if (entity.id != 0) {
            mBinding.editText.setText(entity.name)
        }
    }

    override fun initParams(params: Bundle?) {
        super.initParams(params)
        // The non-null assertion throws if the argument is missing, so callers must always pass a
        // tag, even a new one.
        entity = ArgumentReader(this).getParcelable<VehicleTagEntity>("vehicle_tag")!!
    }

    override fun getDialogHeight(): Int = Dimens.dialogHeight()

    override fun getLayoutId(): Int = R.layout.vehicle_dialog_edit_vehicle_group

    override fun initData() {
        super.initData()

        mBinding.ibClose.onClick{
            dismissSafely()
        }
        mBinding.btnConfirm.onClick{
            // An empty field shows a toast and keeps the dialog open, and nothing is sent.
            if (mBinding.editText.isTextEmpty()) {
                showToast("请输入标签名称")
            } else {
                entity.name = mBinding.editText.textOf()
                onConfirm?.invoke(entity)
                dismissSafely()
            }
        }

    }

    companion object
}
