/*
 * Shows a bottom dialog that lists an order's remarks, which are passed in as the "remarks"
 * argument. initParams reads the list, initViews hands it to a RemarkAdapter in a vertical
 * RecyclerView, and initData wires up dismissal. initViews relies on the list having already been
 * read in initParams. Each row shows the remark text and hides the clerk name or creation time
 * when that string is empty.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R

import com.dorromex.youchelai.order.databinding.OrderDialogRemarkBinding
import com.dorromex.youchelai.order.databinding.OrderRecycleItemRemarkBinding
import com.dorromex.lib.route.ArgumentReader
class OrderRemarkDialog : DataBindingBottomDialog<BaseViewModel, OrderDialogRemarkBinding>() {
    private val adapter = RemarkAdapter()

    private var remarks: ArrayList<OrderItemEntity.RemarkEntity> = arrayListOf()

    override fun getLayoutId() = R.layout.order_dialog_remark

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The argument is required: if there is no "remarks" entry, the !! throws before the
        // dialog shows.
        remarks = ArgumentReader(this).getArrayList("remarks")!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter

        adapter.setNewData(remarks)
    }

    override fun initData() {
        super.initData()
        // Tapping the root layout also dismisses the dialog, not only the OK button.
        binding.flRoot.onClick{
            dismissSafely()
        }
        // The OK button closes the dialog.
        binding.tvOk.setOnClickListener {
            dismissSafely()
        }
    }

    class RemarkAdapter : BaseDataBindingAdapter<OrderItemEntity.RemarkEntity, OrderRecycleItemRemarkBinding>(
        R.layout.order_recycle_item_remark
    ) {
        override fun convert(
            helper: DataBindingViewHolder<OrderRecycleItemRemarkBinding>,
            item: OrderItemEntity.RemarkEntity
        ) {
            super.convert(helper, item)
            helper.binding.apply {
                tvRemark.text = item.remark
                tvStaffName.text = item.clerkName
                tvStaffName.isGone = item.clerkName.isEmpty()
                tvCreatedTime.text = item.createdTime
                tvCreatedTime.isGone = item.createdTime.isEmpty()
                // The divider is hidden only under the last row; with three remarks, positions 0
                // and 1 keep it and position 2 drops it.
                viewDriverLine.isGone = helper.layoutPosition == data.lastIndex
            }
        }
    }
}
