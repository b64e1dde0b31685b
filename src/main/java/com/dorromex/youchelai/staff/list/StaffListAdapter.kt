/*
 * Renders each StaffListItem as a letter group: a sort label plus a nested RecyclerView that lists
 * the group's staff through a StaffInfoAdapter. Clicks inside any nested list are forwarded to the
 * one listener set by setOnItemClickListener.
 */
package com.dorromex.youchelai.staff.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStaffListBinding
import com.dorromex.youchelai.staff.entity.StaffListItem

class StaffListAdapter :
    BaseDataBindingAdapter<StaffListItem, StaffRecycleItemStaffListBinding>(R.layout.staff_recycle_item_staff_list) {

    private var itemClickListener: ((StaffEntity) -> Unit)? = null

    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemStaffListBinding>,
        item: StaffListItem
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // Only the first group below the header shows the "current staffs" title
            tvCurrentStaffs.visibility =
                if (helper.layoutPosition == headerLayoutCount) View.VISIBLE else View.GONE
            tvSort.text = item.sort
            // A recycled holder already has its inner list set up, so only its data is replaced on
            // rebind.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                recyclerView.adapter = StaffInfoAdapter().apply {
                    setOnItemClickBound { staff, _ ->
                        itemClickListener?.let {
                            it(staff)
                        }
                    }
                }
            }
            (recyclerView.adapter as StaffInfoAdapter).setNewData(item.list)
        }
    }

    fun setOnItemClickListener(listener: (staff: StaffEntity) -> Unit) {
        itemClickListener = listener
    }
}
