/*
 * Binds each StaffEntity to one staff row by setting the layout's staff variable. StaffListAdapter
 * uses it as the inner adapter that lists the members of one letter group.
 */
package com.dorromex.youchelai.staff.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStaffBinding

class StaffInfoAdapter :
    BaseDataBindingAdapter<StaffEntity, StaffRecycleItemStaffBinding>(R.layout.staff_recycle_item_staff) {

    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemStaffBinding>,
        item: StaffEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            staff = item
        }
    }
}
