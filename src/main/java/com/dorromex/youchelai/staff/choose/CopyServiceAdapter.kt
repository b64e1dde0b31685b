/*
 * Shows a tree of catalog items as rows, where each row holds a nested list that uses a new
 * adapter of this same type for the item's children, so every level is drawn by this class.
 * Tapping the arrow flips the item's expand flag and rebinds only that row, which then shows or
 * hides the nested list. Tapping the select area does not change the selection here; it posts the
 * item's id, level and parent id through StaffEvent and leaves the update to whoever listens.
 */
package com.dorromex.youchelai.staff.choose

import android.annotation.SuppressLint
import com.dorromex.lib.lifecycle.post
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R as StaffR
import com.dorromex.youchelai.staff.entity.CatalogC1Item
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectServiceBinding as ServiceItemBinding

class CopyServiceAdapter : BaseDataBindingAdapter<CatalogC1Item, ServiceItemBinding>(StaffR.layout.common_recycle_item_select_service) {
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: DataBindingViewHolder<ServiceItemBinding>, item: CatalogC1Item) {
        super.convert(holder, item)

        holder.binding.ivArrowDown.setOnClickListener {
            // Rows with no children ignore the tap; their arrow is hidden further down anyway.
            if (item.child.isEmpty()) return@setOnClickListener
            item.isExpand = !item.isExpand
            // Rebinding this one row lets convert read the new isExpand and set the nested list's
            // visibility and the arrow rotation from it.
            notifyItemChanged(holder.layoutPosition)
        }
        holder.binding.run {
            ivSelected.loadImage(if (item.isSelected) StaffR.drawable.common_rb_checked_24 else StaffR.drawable.common_rb_normal_24)
            llSelect.setOnClickListener { onSelectClick(item) }

            tvName.text = item.name
            // Level 1 rows get the larger text, green colour and medium weight; every deeper level
            // shares the smaller black regular style.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (item.level == 1) Dimens.level1TextSize else Dimens.level2TextSize)
            tvName.setTextColorRes(if (item.level == 1) R.color.common_green_62 else R.color.common_black_1F)
            TypefaceHelper.setCustomTypeface(tvName, if (item.level == 1) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)

            ivArrowDown.isVisible = item.child.isNotEmpty()
            rvChild.isVisible = item.isExpand

            // The arrow turns 90 degrees while expanded and returns to 0 when collapsed.
            ivArrowDown.rotation = if (item.isExpand) 90f else 0f
            // The last row has no divider below it
            viewDriverLine.isVisible = holder.layoutPosition != data.lastIndex
            rvChild.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Only lists nested inside rows below level 1 are indented, so level 2 children
                // sit flush and deeper levels step inward.
                marginStart = if (item.level != 1) Dimens.childMarginStart else 0
            }
            // Nested levels reuse this adapter for their children
            if (rvChild.layoutManager == null) {
                rvChild.layoutManager = LinearLayoutManager(mContext)
                rvChild.adapter = CopyServiceAdapter()
            }
            (rvChild.adapter as CopyServiceAdapter).setNewData(item.child)
        }
    }

    private fun onSelectClick(item: CatalogC1Item) {
        // Tapping an already selected item posts nothing.
        if (item.isSelected) return
        // A level 2 item with id 7 under parent 3 posts (7, 2, 3); an item with no parent posts 0
        // as the parent id.
        StaffEvent.serviceSelectedEvent.post(Triple(item.id, item.level, item.parent?.id ?: 0))
    }
}
