/*
 * Bottom-sheet dialog that lets the user pick one cancellation reason from a fixed two-column grid
 * or type a custom one, then hands the chosen text to a single registered callback. Selection
 * state lives in the ReasonEntity objects inside ReasonAdapter and is changed in place; grid
 * clicks, focus on the text field and the confirm button all read or clear it. Picking a grid item
 * empties the text field, and focusing the field clears the grid selection, so only one source
 * supplies the result. Without setResultListener, confirm still closes the dialog but delivers
 * nothing.
 */
package com.dorromex.youchelai.order.choose

import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderDialogChooseReasonBinding
import com.dorromex.youchelai.order.databinding.OrderRecycleItemChooseReasonBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

/**
 * @desc 选择取消原因弹窗
 */
class ChooseReasonDialog : BaseBottomSheetDialog<BaseViewModel, OrderDialogChooseReasonBinding>() {
    private var resultCallback: ((String) -> Unit)? = null
    /**
     * Created with the dialog, so its fixed reason list exists before the view is built.
     */
    private val reasonAdapter = ReasonAdapter()

    override fun getLayoutId() = R.layout.order_dialog_choose_reason

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvReason.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvReason
            .addItemOffsets(item = {
                applySpacing(it)
            })
        binding.rvReason.adapter = reasonAdapter
    }

    override fun initData() {
        super.initData()
        reasonAdapter.setOnItemClickUnbound { item, position ->
            onReasonClick(item, position)
        }
        binding.etReason.setOnFocusChangeListener { _, hasFocus ->
            onEditFocusChanged(hasFocus)
        }
        binding.btnCancel.onClick{
            onCancelClick()
        }
        binding.btnConfirm.onClick{
            onConfirmClick()
        }
    }

    /**
     * The typed text and its focus are cleared first, even when the tapped item is already
     * selected; tapping a selected item does not deselect it.
     */
    private fun onReasonClick(item: ReasonEntity, position: Int) {
        binding.etReason.setText("")
        binding.etReason.clearFocus()
        if (item.isSelected) {
            return
        }
        // Clearing before marking the new item keeps at most one entry selected, which
        // clearSelection and onConfirmClick both rely on.
        reasonAdapter.clearSelection()
        item.isSelected = true
        // Payload 1 rebinds only the selected state through convertPayload, not the whole row.
        reasonAdapter.notifyItemChanged(position, 1)
    }

    private fun onEditFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            reasonAdapter.clearSelection()
        }
    }

    private fun onCancelClick() {
        dismissSafely()
    }

    /**
     * A grid selection wins over typed text; with nothing selected, empty text shows a toast and
     * keeps the dialog open, otherwise the typed text is delivered.
     */
    private fun onConfirmClick() {
        if (reasonAdapter.data.none { it.isSelected }) {
            if (binding.etReason.isTextEmpty()) {
                showToast("请选择取消原因")
                return
            }
            resultCallback?.invoke(binding.etReason.textOf())
        } else {
            resultCallback?.invoke(reasonAdapter.data.first { it.isSelected }.reason)
        }
        dismissSafely()
    }

    /**
     * Adds the same offset on the left and bottom of every cell; top and right get none.
     */
    private fun applySpacing(rect: Rect) {
        rect.bottom = Dimens.reasonItemSpacing()
        rect.left = Dimens.reasonItemSpacing()
    }

    fun setResultListener(result: (String) -> Unit) {
        resultCallback = result
    }

    class ReasonAdapter :
        BaseDataBindingAdapter<ReasonEntity, OrderRecycleItemChooseReasonBinding>(
            R.layout.order_recycle_item_choose_reason
        ) {
        init {
            val defaultData = ArrayList<ReasonEntity>()
            defaultData.add(ReasonEntity("开错单", false))
            defaultData.add(ReasonEntity("客户自愿取消", false))
            defaultData.add(ReasonEntity("接单量已达上限", false))
            defaultData.add(ReasonEntity("可能超过还车时间", false))
            defaultData.add(ReasonEntity("订单信息有误", false))
            defaultData.add(ReasonEntity("其他", false))
            setNewData(defaultData)
        }

        /**
         * Resets only the first selected entry, relying on the one-selection rule; with none
         * selected it does nothing.
         */
        fun clearSelection() {
            val index = data.indexOfFirst {
                it.isSelected
            }
            if (index != -1) {
                data[index].isSelected = false
                notifyItemChanged(index, 1)
            }
        }

        override fun convert(
            helper: DataBindingViewHolder<OrderRecycleItemChooseReasonBinding>,
            item: ReasonEntity
        ) {
            super.convert(helper, item)
            val binding = helper.binding
            binding.tvReason.text = item.reason
            binding.tvReason.isSelected = item.isSelected
        }

        /**
         * Payload-only rebinds touch just the selected flag when payload 1 is present, leaving the
         * reason text as convert bound it.
         */
        override fun convertPayload(
            helper: DataBindingViewHolder<OrderRecycleItemChooseReasonBinding>,
            item: ReasonEntity,
            payloads: List<Any>
        ) {
            super.convertPayload(helper, item, payloads)
            if (payloads.contains(1)) {
                helper.binding.tvReason.isSelected = item.isSelected
            }
        }

        companion object
    }

    /**
     * isSelected is a var because selection is toggled on these shared instances rather than by
     * replacing them.
     */
    data class ReasonEntity(
        val reason: String = "",
        var isSelected: Boolean = false
    )
}
