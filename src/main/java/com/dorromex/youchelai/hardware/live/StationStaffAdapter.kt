/*
 * Binds a staff row by loading the item's avatar with Glide, cropped to a circle.
 */
package com.dorromex.youchelai.hardware.live

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationStaffBinding as StationStaffBinding
import com.dorromex.youchelai.hardware.entity.StationStaffEntity

class StationStaffAdapter :
    BaseDataBindingAdapter<StationStaffEntity.Item, StationStaffBinding>(
        R.layout.hardware_recycle_item_station_staff
    ) {
    override fun convert(
        helper: DataBindingViewHolder<StationStaffBinding>,
        item: StationStaffEntity.Item
    ) {
        super.convert(helper, item)
        // The request is tied to mContext, and the default avatar shows as a placeholder while the
        // image loads.
        Glide.with(mContext).load(item.avatar).apply(
            RequestOptions.bitmapTransform(
                CircleCrop()
            )
        ).placeholder(R.drawable.staff_avatar_default)
            .into(helper.binding.staffAvatar)
    }
}
