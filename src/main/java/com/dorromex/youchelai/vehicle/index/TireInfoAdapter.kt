/*
 * Shows each outer item, a list of tire entries, as a nested vertical list whose row view is
 * itself a RecyclerView fed by a TireInfoItemAdapter.
 */
package com.dorromex.youchelai.vehicle.index

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.ItemIndexServiceBinding
import com.dorromex.youchelai.vehicle.extension.setDecoration
import com.dorromex.youchelai.vehicle.entity.TireData

class TireInfoAdapter :
    BaseDataBindingAdapter<ArrayList<TireData.TireInfo>, ItemIndexServiceBinding>(R.layout.vehicle_recycle_item_index_service) {
    override fun convert(
        helper: DataBindingViewHolder<ItemIndexServiceBinding>,
        item: ArrayList<TireData.TireInfo>
    ) {
        super.convert(helper, item)
        // The layout's root view must be a RecyclerView, or this cast throws.
        val rv = helper.itemView as RecyclerView
        // A null layout manager marks a view not yet set up; recycled views keep theirs, so the
        // inner adapter and the spacing decoration are added only once per view.
        if (rv.layoutManager == null) {
            rv.layoutManager = LinearLayoutManager(mContext)
            rv.adapter = TireInfoItemAdapter()
            // top spacing above each tire entry
            rv.setDecoration(itemOffsets = {
                it.top = Dimens.itemSpacing()
            })
        }
        (rv.adapter as TireInfoItemAdapter).setNewData(item)
    }
}
