/*
 * Shows customer filter options as name chips whose colors follow the selection flag of each
 * CameraFilterEntity. This adapter only reads the flag; changing it and refreshing rows is done by
 * whatever owns the list.
 */
package com.dorromex.youchelai.home.camera

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraCustomerBinding2
import com.dorromex.youchelai.home.entity.CameraFilterEntity

class CameraFilterCustomerAdapter :
    BaseDataBindingAdapter<CameraFilterEntity, HomeRecycleItemCameraCustomerBinding2>(R.layout.home_recycle_item_camera_customer) {
    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemCameraCustomerBinding2>,
        item: CameraFilterEntity
    ) {
        // Views are reached by id through the holder instead of the binding, and super.convert is
        // not called. Both branches set the text color and the 4dp rounded background, so a
        // recycled chip never keeps the other state's look.
        helper.setText(R.id.tvName, item.name)
        if (item.isSelected) {
            helper.setTextColor(R.id.tvName, ResourcesUtil.getColor(R.color.common_green_12))
            helper.setViewBackground(
                R.id.tvName,
                DrawableHelper.createRoundDrawable(R.color.common_green_1C, R.dimen.dp_4)
            )
        } else {
            helper.setTextColor(R.id.tvName, ResourcesUtil.getColor(R.color.common_gray_90))
            helper.setViewBackground(
                R.id.tvName,
                DrawableHelper.createRoundDrawable(R.color.common_black_2A, R.dimen.dp_4)
            )
        }
    }
}
