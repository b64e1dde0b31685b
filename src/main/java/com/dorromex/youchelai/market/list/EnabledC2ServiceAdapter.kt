/*
 * Binds each C2 group as its name plus a nested list of its C3 services. Tapping clExpand on a C3
 * item first collapses the first expanded item of every group, then toggles the tapped one.
 * Opening one item therefore closes those found elsewhere.
 */
package com.dorromex.youchelai.market.list

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.youchelai.market.databinding.MarketRecycleItemServiceC2Binding

import com.dorromex.youchelai.market.entity.C2Service

class EnabledC2ServiceAdapter :
    BaseDataBindingAdapter<C2Service, MarketRecycleItemServiceC2Binding>(R.layout.market_recycle_item_service_c2) {
    override fun convert(
        helper: DataBindingViewHolder<MarketRecycleItemServiceC2Binding>,
        item: C2Service
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.tvName.text = item.c2Name
        // A null layout manager marks a holder's first bind, so the nested adapter and its click
        // handler are made once and then reused with new data on later binds.
        if (binding.rvC3.layoutManager == null) {
            binding.rvC3.layoutManager = LinearLayoutManager(mContext)
            val adapter = EnabledC3ServiceAdapter()
            adapter.setOnItemChildClick { view, c3, position ->
                if (view.id == R.id.clExpand) {
                    if (!c3.isExpand) {
                        // Collapse the currently expanded C3 item in every group before expanding this one
                        data.forEachIndexed { index, c2 ->
                            val expandedIndex = c2.c3List.indexOfFirst { it.isExpand }
                            if (expandedIndex != -1) {
                                c2.c3List[expandedIndex].isExpand = false
                                // When the expanded item's group holds the tapped C3 (matched by
                                // c3Id), only that nested row is refreshed with payload 1. Any
                                // other group is rebound whole, which resets its nested list
                                // through setNewData.
                                if (c2.c3List.find { it.c3Id == c3.c3Id } != null) {
                                    adapter.notifyItemChanged(expandedIndex, 1)
                                } else {
                                    notifyItemChanged(index)
                                }
                            }
                        }
                    }

                    // Tapping an item that is already open skips the loop above and just closes
                    // it. Payload 1 makes convertPayload redraw only the expand state.
                    c3.isExpand = !c3.isExpand
                    adapter.notifyItemChanged(position, 1)
                }
            }
            binding.rvC3.adapter = adapter
        }
        (binding.rvC3.adapter as EnabledC3ServiceAdapter).setNewData(item.c3List)
    }
}
