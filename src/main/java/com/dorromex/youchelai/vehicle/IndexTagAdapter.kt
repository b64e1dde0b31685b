/*
 * Shows each tag as one label whose text is a prefix chosen by the tag's type followed by its
 * value. Every label in one adapter gets a rounded background built from the colour passed to the
 * constructor.
 */
package com.dorromex.youchelai.vehicle

import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.entity.VehicleDataEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicleapi.R
import com.dorromex.youchelai.vehicle.databinding.VehicleItemRecycleIndexTopTagBinding

/**
 * 功能：车辆首页的标签适配器
 */
class IndexTagAdapter(val backgroundColor: Int) :
    BaseDataBindingAdapter<VehicleDataEntity.TagEntity, VehicleItemRecycleIndexTopTagBinding>(R.layout.vehicle_item_recycle_index_top_tag) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleItemRecycleIndexTopTagBinding>,
        item: VehicleDataEntity.TagEntity
    ) {
        super.convert(helper, item)
        with(helper.binding.mtvLabel) {
            // Types -1, 1 and 3 to 7 have a fixed prefix and any other type has none: type 1 with
            // value "12" shows "总订单：12", while type 2 with "A" shows just "A".
            text = when (item.type) {
                -1 -> "分组："
                1 -> "总订单："
                3 -> "RFM："
                4 -> "CLV："
                5 -> "资料完善"
                6 -> "标签："
                7 -> "特殊客户："
                else -> ""
            } + item.value
            background = DrawableHelper.createRoundDrawable(
                backgroundColor,
                R.dimen.dp_3
            )
        }
    }
}
