/*
 * Binds technician rows with avatar, name, level and group, and keeps each row's pick in the
 * entity's isSelected. A tap flips that flag and the icon directly without notifying the adapter,
 * so callers read the picks from the entities in data.
 */
package com.dorromex.youchelai.staff.config

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.TechnicianEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseStaffBinding

class ChooseStaffAdapter :
    BaseDataBindingAdapter<TechnicianEntity, StaffRecycleItemChooseStaffBinding>(R.layout.staff_recycle_item_choose_staff) {

    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemChooseStaffBinding>, item: TechnicianEntity) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.ivAvatar.loadImage(item.photo, R.drawable.staff_avatar_default, R.drawable.staff_avatar_default)
        binding.tvName.text = item.name
        binding.tvLevel.text = item.level.ifEmpty { "-" }
        binding.tvGroup.text = item.group.ifEmpty { "-" }
        // The group view is hidden whenever group is empty.
        binding.tvGroup.visibility = if (item.group == "" || item.group.isEmpty()) View.GONE else View.VISIBLE
        binding.ivSelected.isSelected = item.isSelected
        helper.itemView.setOnClickListener {
            item.isSelected = !item.isSelected
            binding.ivSelected.isSelected = item.isSelected
        }
    }
}
