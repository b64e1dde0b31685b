/*
 * A bottom sheet that lists a cabinet's boxes in a grid and lets the user toggle each one between
 * disabled and unused before confirming. initParams reads the serial number and box list from the
 * arguments, and initViews binds that list to the adapter. The adapter changes a tapped box's
 * status and redraws that row. Confirm filters the adapter's data for disabled boxes, hands them
 * to the callback from setOnResultCallback and dismisses; with no callback set, the selection is
 * dropped.
 */
package com.dorromex.youchelai.hardware.cabinet

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.CabinetBoxStatusEnum
import com.dorromex.youchelai.hardware.entity.CabinetBoxEntity
import com.dorromex.youchelai.hardware.databinding.HardwareDialogDisableCabinetBoxBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemBoxNoWithStatusBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader

class DisableCabinetBoxDialog :
    BaseBottomSheetDialog<BaseViewModel, HardwareDialogDisableCabinetBoxBinding>() {
    companion object

    private var cabinetSn = ""

    /**
     * Keeps its empty default when the argument is missing, so the grid then shows no boxes.
     */
    private var cabinetBoxList = arrayListOf<CabinetBoxEntity>()

    /**
     * Set by the caller; while it is null, confirm only dismisses.
     */
    private var onResultCallback: ((List<CabinetBoxEntity>) -> Unit)? = null

    override fun getLayoutId() = R.layout.hardware_dialog_disable_cabinet_box

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val argumentReader = ArgumentReader(this)
        cabinetSn = argumentReader.getString("cabinet_sn")
        argumentReader.getArrayList<CabinetBoxEntity>("cabinet_box_list")?.let {
            cabinetBoxList = it
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.rvBoxList.setLayoutManager(
            GridLayoutManager(
                requireContext(), if (cabinetBoxList.size == 20) 4 else 3
            )
        )
        mBinding.rvBoxList.addItemOffsets(item = {
            it.right = Dimens.dp_24
            it.bottom = Dimens.rowSpacing
        })
        mBinding.rvBoxList.setAdapter(boxAdapter)
        boxAdapter.setNewData(cabinetBoxList)
    }

    override fun initData() {
        super.initData()
        mBinding.btnConfirm.onClick {
            // Reads statuses as the taps left them, so the result also includes boxes that were
            // already disabled when the dialog opened and were left untouched.
            val disableCabinetBoxList =
                boxAdapter.data.filter { it.status == CabinetBoxStatusEnum.DISABLED.status }
            onResultCallback?.invoke(disableCabinetBoxList)
            dismissSafely()
        }
    }

    fun setOnResultCallback(callback: (List<CabinetBoxEntity>) -> Unit) {
        this.onResultCallback = callback
    }

    /**
     * Binds each box's number and status label, and toggles the box's status when its row is
     * tapped.
     */
    class CabinetBoxAdapter2 :
        BaseDataBindingAdapter<CabinetBoxEntity, HardwareRecycleItemBoxNoWithStatusBinding>(R.layout.hardware_recycle_item_box_no_with_status) {
        override fun convert(
            helper: DataBindingViewHolder<HardwareRecycleItemBoxNoWithStatusBinding>,
            item: CabinetBoxEntity
        ) {
            super.convert(helper, item)
            // The listener is set anew at every bind. A tap turns DISABLED into UNUSED and any
            // other status into DISABLED, then redraws only this row so the label and the enabled
            // flag follow.
            helper.itemView.setOnClickListener {
                item.status =
                    if (item.status == CabinetBoxStatusEnum.DISABLED.status) CabinetBoxStatusEnum.UNUSED.status else CabinetBoxStatusEnum.DISABLED.status
                notifyItemChanged(helper.layoutPosition)
            }
            helper.binding.run {
                // Disabled boxes bind isEnabled as false with the label "禁用"; all other statuses
                // bind true with "启用".
                isEnabled = item.status != CabinetBoxStatusEnum.DISABLED.status
                tvBoxNo.text = item.no.toString()
                tvStatus.text =
                    if (item.status == CabinetBoxStatusEnum.DISABLED.status) "禁用" else "启用"
            }
        }
    }

    /**
     * Created with the dialog instance, so it already exists when initViews uses it.
     */
    private val boxAdapter = CabinetBoxAdapter2()
}
