/*
 * Renders one row per shop group of attendance devices. Each row shows the shop name, a divider,
 * and a nested list of that group's devices handled by AttendanceDeviceStateAdapter.
 */
package com.dorromex.youchelai.attendance.method

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.entity.AttendanceWithGroupEntity
import com.dorromex.youchelai.attendance.databinding.RecycleItemDeviceGroupBinding as ItemDeviceGroupBinding

class AttendanceDeviceGroupAdapter :
    BaseDataBindingAdapter<AttendanceWithGroupEntity, ItemDeviceGroupBinding>(
        R.layout.attendance_recycle_item_device_group
    ) {
    override fun convert(
        helper: DataBindingViewHolder<ItemDeviceGroupBinding>,
        item: AttendanceWithGroupEntity
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            tvShopName.text = item.shopName
            // The divider is hidden only on the final row. For example, with 3 groups, positions 0
            // and 1 show it and position 2 hides it.
            viewDriverLine.visibility =
                if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            // The nested RecyclerView is set up once per view holder. Recycled holders keep their
            // inner adapter and only receive the new group's list, which is what makes the cast
            // below hold.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                recyclerView.adapter = AttendanceDeviceStateAdapter()
            }
            (recyclerView.adapter as AttendanceDeviceStateAdapter).setNewData(item.list)
        }
    }
}
