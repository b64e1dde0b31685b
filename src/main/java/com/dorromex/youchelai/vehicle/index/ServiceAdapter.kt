/*
 * Shows groups of shop services as rows whose view is itself a four-column grid. Each bound row
 * gets a fresh ServiceItemAdapter filled with that row's list, and a click on any service is
 * passed from the inner adapter up to the listener set on this one. setOnServiceItemClickListener
 * has to be called before any service is clicked.
 */
package com.dorromex.youchelai.vehicle.index

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.ItemIndexServiceBinding as VehicleRecycleItemIndexServiceBinding
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity

class ServiceAdapter :
    BaseDataBindingAdapter<ArrayList<VehicleIndexEntity.ShopService>, VehicleRecycleItemIndexServiceBinding>(
        R.layout.vehicle_recycle_item_index_service
    ) {
    private lateinit var onServiceItemClickListener: (VehicleIndexEntity.ShopService) -> Unit

    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemIndexServiceBinding>,
        item: ArrayList<VehicleIndexEntity.ShopService>
    ) {
        super.convert(helper, item)
        // The item view itself is a nested list of services
        val recyclerView = helper.itemView as RecyclerView
        // A new inner adapter is built on every bind, so a recycled row shows only its current
        // list and never the services of the row it held before.
        val adapter = ServiceItemAdapter()
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = adapter
        adapter.setNewData(item)
        // The lambda reads onServiceItemClickListener at click time, not at bind time, so a
        // listener set after binding still receives the clicks.
        adapter.setOnServiceItemClickListener { onServiceItemClickListener.invoke(it) }
    }

    fun setOnServiceItemClickListener(listener: (VehicleIndexEntity.ShopService) -> Unit) {
        onServiceItemClickListener = listener
    }
}
