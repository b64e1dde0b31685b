/*
 * Binds each C1 service as two linked lists: rvGroup lists its C2 groups as selectable tabs, and
 * rvC2 shows the groups' contents through EnabledC2ServiceAdapter. Tapping a group scrolls rvC2 to
 * that group and selects it. Scrolling rvC2 selects the group at the first visible row. The shared
 * scrollSuppressed flag lets the scroll caused by a tap skip one reselection pass. On every bind
 * both lists receive the same c2List, with the first group marked selected.
 */
package com.dorromex.youchelai.market.list

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.youchelai.market.databinding.MarketRecycleItemEnabledServiceBinding
import com.dorromex.youchelai.market.entity.C1Service


class EnabledServiceAdapter :
    BaseDataBindingAdapter<C1Service, MarketRecycleItemEnabledServiceBinding>(R.layout.market_recycle_item_enabled_service) {
    // Set when a group click scrolls the list, so the next scroll callback does not reselect a group
    private var scrollSuppressed = false

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        helper: DataBindingViewHolder<MarketRecycleItemEnabledServiceBinding>,
        item: C1Service
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        // The group tab list is hidden when there is one group or none.
        binding.rvGroup.isVisible = item.c2List.size > 1
        if (binding.rvGroup.layoutManager == null) {
            binding.rvGroup.layoutManager = LinearLayoutManager(mContext)
            val adapter = ServiceGroupAdapter()
            adapter.addFooterView(mLayoutInflater.inflate(R.layout.market_recycle_footer_empty_view,null,false))
            adapter.setOnItemClickUnbound { group, position ->
                if (group.isSelected) {
                    return@setOnItemClickUnbound
                }
                (binding.rvC2.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    (binding.rvC2.adapter as EnabledC2ServiceAdapter).headerLayoutCount + position,
                    0
                )
                // The next onScrolled call clears this flag and returns without reselecting, so
                // the tapped group stays selected.
                scrollSuppressed = true
                selectGroup(adapter,position)
                binding.rvGroup.scrollToPosition(position)
            }
            binding.rvGroup.adapter = adapter
        }
        if (binding.rvC2.layoutManager == null) {
            binding.rvC2.layoutManager = LinearLayoutManager(mContext)
            binding.rvC2.adapter = EnabledC2ServiceAdapter().apply {
                addFooterView(mLayoutInflater.inflate(R.layout.market_recycle_footer_empty_view,null,false))
            }
            binding.rvC2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (scrollSuppressed) {
                        scrollSuppressed = false
                        return
                    }
                    val adapter = (binding.rvC2.adapter as EnabledC2ServiceAdapter)
                    val groupAdapter = (binding.rvGroup.adapter as ServiceGroupAdapter)
                    //设置群组标记选中
                    if (adapter.data.isEmpty()) {
                        return
                    }
                    val layoutManager = binding.rvC2.layoutManager as LinearLayoutManager
                    // For example, with one header and first visible position 3, the group at
                    // index 2 is selected. A negative result while the header is visible is
                    // clamped to 0.
                    var position =
                        layoutManager.findFirstVisibleItemPosition() - adapter.headerLayoutCount
                    if (position < 0) {
                        position = 0
                    }
                    // getOrNull returns null for positions past the last group, such as the footer
                    // row, and no group is selected then.
                    val group = groupAdapter.data.getOrNull(position)
                    if (group == null || group.isSelected) {
                        return
                    }
                    selectGroup(groupAdapter,position)
                    binding.rvGroup.scrollToPosition(position)
                }

            })
        }
        val list = item.c2List
        // Selection is reset to the first group on each full bind, because isSelected is stored on
        // the C2 objects that both adapters share.
        list.forEachIndexed { index, group -> group.isSelected = index == 0 }
        (binding.rvGroup.adapter as ServiceGroupAdapter).setNewData(list)
        (binding.rvC2.adapter as EnabledC2ServiceAdapter).setNewData(list)
    }

    /**
     * Clears the first selected group and then selects position, notifying both rows so only those
     * two redraw. position must lie within data.
     */
    private fun selectGroup(adapter: ServiceGroupAdapter, position: Int) {
        val index = adapter.data.indexOfFirst { it.isSelected }
        if (index != -1) {
            adapter.data[index].isSelected = false
            adapter.notifyItemChanged(index)
        }
        adapter.data[position].isSelected = true
        adapter.notifyItemChanged(position)
    }
}
