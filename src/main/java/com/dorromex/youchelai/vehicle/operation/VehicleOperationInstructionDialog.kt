/*
 * Shows one instruction text as a full-height bottom sheet, with a title and a body taken from
 * string resources. showFor stores both resource ids before showing, because initViews reads them
 * once the dialog's views exist. Taps on the background or the positive button dismiss it, and
 * taps on the content area are absorbed.
 */
package com.dorromex.youchelai.vehicle.operation

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogVehicleOperationInstructionBinding
import com.dorromex.lib.businessweak.view.BaseView

class VehicleOperationInstructionDialog :
    DataBindingBottomDialog<BaseViewModel, VehicleDialogVehicleOperationInstructionBinding>() {
    /**
     * Defaults to 0 until showFor sets it; setting the text with 0 would fail to resolve a
     * resource.
     */
    var titleResId: Int = 0
    var contentResId: Int = 0

    fun showFor(view: BaseView, @StringRes titleResId: Int, @StringRes contentResId: Int) {
        this.titleResId = titleResId

        this.contentResId = contentResId
        // The ids are assigned first, so they are already in place when the dialog builds its
        // views.
        showDialog(view.getBaseFragmentManager())
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.tvTitle.setText(titleResId)
        binding.tvContent.setText(contentResId)
    }

    override fun getDialogHeight(): Int {
        // The sheet fills the screen height, so the root covers the whole area around the content
        // and catches taps outside it.
        return RelativeLayout.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId() = R.layout.vehicle_dialog_vehicle_operation_instruction

    override fun initListeners() {
        super.initListeners()
        binding.flRoot.onClick {
            dismissSafely()
        }
        binding.layoutContent.setOnClickListener {
            // Consumes the click so it does not dismiss the dialog
        }
        binding.btnPositive.onClick {
            dismissSafely()
        }
    }
}
