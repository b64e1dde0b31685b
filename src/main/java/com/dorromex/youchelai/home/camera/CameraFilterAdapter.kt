/*
 * Renders selectable filter chips in which the first entry acts as an "all" toggle that is kept in
 * step with the others. Selection is stored on each CameraFilterEntity and flipped in the click
 * listener, which then refreshes only the rows it changed.
 */
package com.dorromex.youchelai.home.camera

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraFilterBinding2
import com.dorromex.youchelai.home.entity.CameraFilterEntity

class CameraFilterAdapter :
    BaseDataBindingAdapter<CameraFilterEntity, HomeRecycleItemCameraFilterBinding2>(R.layout.home_recycle_item_camera_filter) {
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemCameraFilterBinding2>,
        item: CameraFilterEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvFilter.text = item.name
            tvFilter.isSelected = item.isSelected
            // Tapping "all" copies its new state to every entry, itself included, and redraws the
            // whole list. Tapping any other entry can only clear "all", never set it, even when
            // every other entry ends up selected.
            tvFilter.setOnClickListener {
                item.isSelected = !item.isSelected
                if (item.isAll) {
                    data.forEach {
                        it.isSelected = item.isSelected
                    }
                    notifyDataSetChanged()
                } else {
                    // 处理"全部"标签的同步：
                    // - 当用户取消选中非"全部"分类时，若"全部"标签已被选中，则取消其选中状态
                    val allItem = data.first()
                    // The "all" entry must sit at index 0, because both data.first() and
                    // notifyItemChanged(0) assume it is there.
                    if (allItem.isSelected && item.isSelected.not()) {
                        allItem.isSelected = false
                        notifyItemChanged(0)
                    }
                    notifyItemChanged(helper.layoutPosition)
                }
            }
        }
    }
}
