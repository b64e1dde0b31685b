/*
 * Each row of this adapter is a whole list of service categories, shown as a nested four-column
 * grid. The row's item view is itself the RecyclerView. A tap on any category in any grid is
 * passed to the single listener set through setItemClickListener.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.ItemIndexServiceBinding
import com.dorromex.youchelai.vehicle.entity.ServiceCategoryEntity
import java.util.ArrayList

class CosmeticCategoryServiceAdapter :
    BaseDataBindingAdapter<ArrayList<ServiceCategoryEntity>, ItemIndexServiceBinding>(
        R.layout.vehicle_recycle_item_index_service
    ) {

    private var itemClickListener: ((ServiceCategoryEntity) -> Unit)? = null

    override fun convert(
        helper: DataBindingViewHolder<ItemIndexServiceBinding>, item: ArrayList<ServiceCategoryEntity>
    ) {
        super.convert(helper, item)
        // The item view itself is the nested grid of services
        (helper.itemView as RecyclerView).run {
            // Setup runs only once per item view. When a view is recycled, its grid and inner
            // adapter are reused and only the data is replaced with setNewData.
            if (layoutManager == null) {
                layoutManager = GridLayoutManager(this@CosmeticCategoryServiceAdapter.mContext, 4);
                adapter = CategoryServiceItemAdapter()
                (adapter as CategoryServiceItemAdapter).setOnItemClick { service, _ ->
                    itemClickListener?.invoke(service)
                }
            }
            (adapter as CategoryServiceItemAdapter).setNewData(item)
        }
    }

    /**
     * The inner click handler reads this field at tap time, so a listener set after rows are bound
     * still receives clicks.
     */
    fun setItemClickListener(listener: (ServiceCategoryEntity) -> Unit) {
        itemClickListener = listener
    }
}
