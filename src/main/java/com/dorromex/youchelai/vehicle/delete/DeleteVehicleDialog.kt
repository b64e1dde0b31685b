/*
 * Bottom-sheet dialog that collects a reason for deleting a vehicle and passes it to
 * DeleteVehicleViewModel. The preset reasons appear in a two-column grid. Tapping one selects it
 * in the view model, which posts the changed row indexes back through selectEvent so the adapter
 * redraws those rows. Typing a custom reason clears the preset choice instead. The dialog closes
 * from the close button or when the view model posts dismissEvent.
 */
package com.dorromex.youchelai.vehicle.delete

import android.graphics.Color
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogDeleteVehicleBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.lifecycle.observe

class DeleteVehicleDialog :
    DataBindingBottomDialog<DeleteVehicleViewModel, VehicleDialogDeleteVehicleBinding>() {
    private val reasonAdapter = DeleteVehicleReasonAdapter()

    override fun getLayoutId() = R.layout.vehicle_dialog_delete_vehicle

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setupReasonList()
        // Preselects the fifth reason (index 4) when a reasonId above zero was passed in,
        // otherwise the first reason.
        viewModel.selectReason(if (viewModel.reasonId > 0) 4 else 0)
        binding.etCustomReason.clearFocus()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()

        binding.ibClose.onClick {
            dismissSafely()
        }

        // Picking a preset wipes any custom text and its focus, so only one kind of reason is in
        // effect at a time.
        reasonAdapter.setOnItemClickBound { _, position ->
            viewModel.selectReason(position)
            binding.etCustomReason.setText("")
            binding.etCustomReason.clearFocus()
        }
        binding.etCustomReason.onClick {
            KeyboardUtils.showKeyboard(requireActivity(), binding.etCustomReason)
        }

        // Focusing the custom field drops the preset choice (index -1), leaving the typed text as
        // the reason.
        binding.etCustomReason.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewModel.selectReason(-1)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.selectEvent) {
            reasonAdapter.notifyItemChanged(it)
        }

        observe(viewModel.dismissEvent) {
            dismissSafely()
        }
    }

    override fun getBackgroundColor(): Int {
        return Color.WHITE
    }

    fun show(view: BaseView, plateNo: String, reasonId: Int) {
        // plateNo is stored as the view model's remark, which the delete request and the success
        // event both carry.
        setViewModelCallback {
            remark = plateNo
            this.reasonId = reasonId
        }

        showDialog(view.getBaseFragmentManager())
    }

    private fun setupReasonList() {
        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = reasonAdapter

        reasonAdapter.setNewData(viewModel.reasonList.toMutableList())
        binding.recyclerView.addItemOffsets(
            item = {
                it.set(Dimens.itemSpacing, Dimens.itemSpacing, Dimens.itemSpacing, Dimens.itemSpacing)
            }
        )
    }
}
