/*
 * Bottom sheet that lists a phone number's previously bound vehicles so the user can pick several
 * at once and hand them back through a listener. The phone argument goes into the view model,
 * loadHistory fills its vehicle list, and that list is given to the adapter. Selection lives on
 * each BindVehicleEntity's isSelected flag, which row clicks, the select-all toggle and the add
 * button all read or write.
 */
package com.dorromex.youchelai.card.history

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.graphics.Color
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog

import com.dorromex.youchelai.card.databinding.CardDialogBindVehicleHistoryBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class BindVehicleHistoryDialog :
    DataBindingBottomDialog<BindVehicleHistoryViewModel, CardDialogBindVehicleHistoryBinding>() {
    private val adapter = BindVehicleHistoryAdapter()

    /**
     * Set by the caller through setSelectListener; if it is never set, pressing add just closes
     * the dialog.
     */
    private var selectListener: ((vehicles: ArrayList<BindVehicleEntity>) -> Unit)? = null

    override fun getDialogHeight(): Int = Dimens.dialogHeight

    override fun getLayoutId() = R.layout.card_dialog_bind_vehicle_history

    override fun getBackgroundColor() = Color.WHITE


    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        binding.ibClose.onClick{ dismissSafely() }
        // Select-all flips its own icon first, then copies that state to every row and redraws the
        // whole list.
        binding.layoutSelectAll.setOnClickListener {
            binding.ivSelectAll.isSelected = !binding.ivSelectAll.isSelected
            adapter.data.forEach {
                it.isSelected = binding.ivSelectAll.isSelected
            }
            adapter.notifyDataSetChanged()
        }
        adapter.setOnItemClickUnbound { item, position ->
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(position)

            // The header follows the rows: with three rows and two selected, selecting the third
            // makes all{} true and marks select-all; deselecting any row clears it again.
            binding.ivSelectAll.isSelected = adapter.data.all { it.isSelected }
        }
        binding.btnAdd.onClick{
            // Only rows flagged as selected are passed, in list order, as a new ArrayList.
            selectListener?.invoke(ArrayList(adapter.data.filter { it.isSelected }))
            dismissSafely()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.wvLayout.setLayoutBackgroundResource(R.color.common_white)
        with(binding.rvList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BindVehicleHistoryDialog.adapter
        }
        adapter.setNewData(viewModel.getVehicles())
    }

    fun setSelectListener(listener: ((vehicles: ArrayList<BindVehicleEntity>) -> Unit)) {
        selectListener = listener
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        viewModel.setPhone(ArgumentReader(this).getString("phone"))
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.loadHistory()
    }
}
