/*
 * Binds badge rows whose controls depend on a mode fixed at construction. Mode 0, the default,
 * shows only the icon and name. Mode 1 adds a remove button, and mode 2 adds a selection toggle
 * kept on the entity.
 */
package com.dorromex.youchelai.staff.list

import androidx.core.view.isVisible
import androidx.core.view.isGone
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.BadgeEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemBadgeBinding

class BadgeAdapter(private val mode: Int = 0) : BaseDataBindingAdapter<BadgeEntity, StaffRecycleItemBadgeBinding>(
    R.layout.staff_recycle_item_badge
) {
    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemBadgeBinding>, item: BadgeEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            // The not-earned marker is hidden for every row in every mode.
            ivNotGet.isGone = true
            // Mode 1 lets the user remove badges
            ivRemove.isVisible = mode == 1
            ivRemove.onClick{
                // The position is read when the button is tapped, not when the row is bound.
                // Earlier removals therefore do not shift which row is removed.
                remove(helper.layoutPosition)
            }
            ivServiceIcon.loadImage(item.logo)
            tvServiceName.text = item.name
            tvServiceName.setTextColorRes(R.color.common_black_1F)

            // Mode 2 lets the user select badges
            ivSelect.isVisible = mode == 2
            // Selection is read back from the entity, so it survives rebinding and recycling.
            ivSelect.isSelected = item.isSelected
            if (mode == 2) {
                helper.itemView.setOnClickListener {
                    // The toggle changes the entity itself and the icon directly, without
                    // rebinding the row.
                    item.isSelected = !item.isSelected
                    ivSelect.isSelected = item.isSelected
                }
            }
        }
    }

    companion object
}
