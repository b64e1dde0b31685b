/*
 * Shows each outer item, a list of service categories, as a nested four-column grid inside a row
 * view that is itself a RecyclerView. Clicks on a grid cell travel from TireServiceItemAdapter up
 * to the single listener held here.
 */
package com.dorromex.youchelai.vehicle.index

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.ItemIndexServiceBinding
import com.dorromex.youchelai.vehicle.entity.TireData

class TireServiceAdapter :
    BaseDataBindingAdapter<ArrayList<TireData.ServiceCategory>, ItemIndexServiceBinding>(R.layout.vehicle_recycle_item_index_service) {
    /**
     * This is read when a click happens, not at bind time, so setListener works before or after
     * rows are bound; while it is null, clicks are dropped.
     */
    private var listener: ((TireData.ServiceCategory) -> Unit)? = null

    override fun convert(
        helper: DataBindingViewHolder<ItemIndexServiceBinding>,
        item: ArrayList<TireData.ServiceCategory>
    ) {
        super.convert(helper, item)
        val rv = helper.itemView as RecyclerView
        // Setup runs only on a fresh view, so the grid adapter and its click hook are attached
        // once and survive recycling.
        if (rv.layoutManager == null) {
            rv.layoutManager = GridLayoutManager(mContext, 4)
            rv.adapter = TireServiceItemAdapter()
            // forwards clicks on a service to the listener
            (rv.adapter as TireServiceItemAdapter).setOnItemClick { data, _ ->
                listener?.invoke(data)
            }
        }
        (rv.adapter as TireServiceItemAdapter).setNewData(item)
    }

    fun setListener(listener: (TireData.ServiceCategory) -> Unit) {
        this.listener = listener
    }
}
