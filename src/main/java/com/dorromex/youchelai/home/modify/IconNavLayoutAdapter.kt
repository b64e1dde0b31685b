/*
 * Shows each icon layout option as an image tile and keeps track of one selected index. Tapping a
 * different tile moves that index and redraws every row, so only the new tile shows the selected
 * state. The owning dialog sets the index before loading data and reads it back when the user
 * confirms.
 */
package com.dorromex.youchelai.home.modify

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletHomeIconLayoutEnum
import com.dorromex.youchelai.home.databinding.HomeRecycleItemIconNavLayoutBinding

class IconNavLayoutAdapter :
    BaseDataBindingAdapter<AppletHomeIconLayoutEnum, HomeRecycleItemIconNavLayoutBinding>(R.layout.home_recycle_item_icon_nav_layout) {
    /**
     * Index of the highlighted tile. It starts at the first tile, and the dialog overwrites it
     * with the preselected option.
     */
    var selectedPosition: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemIconNavLayoutBinding>,
        item: AppletHomeIconLayoutEnum
    ) {
        super.convert(helper, item)
        helper.itemView.setOnClickListener {
            // A tap on the tile that is already selected returns early, so it causes no redraw.
            if (helper.layoutPosition == selectedPosition) {
                return@setOnClickListener
            }
            selectedPosition = helper.layoutPosition
            // A full refresh rebinds the previously selected row too, so it clears its selected
            // state as the new row gains it.
            notifyDataSetChanged()
        }

        helper.binding.ivLayoutType.loadImage(item.resId)
        // With selectedPosition 2, only the tile at position 2 binds with isSelected true.
        helper.binding.layoutItem.isSelected = helper.layoutPosition == selectedPosition

    }
}
