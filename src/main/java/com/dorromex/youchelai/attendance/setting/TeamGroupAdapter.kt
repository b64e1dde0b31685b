/*
 * Binds each TeamGroupEntity's name into a row and draws a divider under every row except the
 * last.
 */
package com.dorromex.youchelai.attendance.setting

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.attendance.databinding.RecycleItemGroupNameBinding as ItemGroupNameBinding
import com.dorromex.youchelai.common.entity.TeamGroupEntity

class TeamGroupAdapter :
    BaseDataBindingAdapter<TeamGroupEntity, ItemGroupNameBinding>(R.layout.attendance_recycle_item_group_name) {
    override fun convert(
        helper: DataBindingViewHolder<ItemGroupNameBinding>,
        item: TeamGroupEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            tvGroupName.text = item.name
            // For example, with three groups, positions 0 and 1 show the line and position 2 hides
            // it.
            viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
        }
    }
}
