/*
 * Shows one row per shop group, each with its own nested list of executors. A tap on a nested
 * executor flips its isSelected only when multiSelect is true, and then always reaches
 * selectListener. Tapping the shop header expands or collapses that nested list.
 */
package com.dorromex.youchelai.task.executor

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskRecycleItemShopExecutorBinding
import com.dorromex.youchelai.task.entity.ExecutorListResult
import com.dorromex.youchelai.task.entity.TaskExecutorEntity

class ShopExecutorAdapter :
    BaseDataBindingAdapter<ExecutorListResult.ShopExecutorGroup, TaskRecycleItemShopExecutorBinding>(
        R.layout.task_recycle_item_shop_executor
    ) {
    /**
     * Called on every nested executor tap in both modes, after any toggle has been applied.
     */
    var selectListener: ((TaskExecutorEntity) -> Unit)? = null

    var multiSelect: Boolean = true

    override fun convert(
        helper: DataBindingViewHolder<TaskRecycleItemShopExecutorBinding>,
        item: ExecutorListResult.ShopExecutorGroup
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvShopName.text = item.shopName

            // The nested layout manager and adapter are built only once per row view, so a
            // recycled row keeps them and only receives the new group's list below.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                recyclerView.adapter = TaskExecutorAdapter().apply {
                    setOnItemClickUnbound { entity, position ->
                        // Only toggle selection state in multi-select mode
                        if (multiSelect) {
                            entity.isSelected = !entity.isSelected
                            notifyItemChanged(position, 1)
                        }
                        selectListener?.invoke(entity)
                    }
                }
            }

            (recyclerView.adapter as TaskExecutorAdapter).setNewData(item.list)

            // convert never resets this visibility, so a recycled row keeps the expanded or
            // collapsed state it had. The divider hides while the list shows, and the arrow turns
            // 90 degrees when the list is expanded.
            layoutShop.setOnClickListener {
                recyclerView.isVisible = !recyclerView.isVisible
                viewDriverLine.isGone = !recyclerView.isVisible
                ivArrow.rotation = if (recyclerView.isVisible) 90f else 0f
            }
        }
    }

    fun setOnSelectListener(listener: (TaskExecutorEntity) -> Unit) {
        selectListener = listener
    }
}
