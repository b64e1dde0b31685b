/*
 * Binds one inspection result as a name and value cell in a property row's grid. Pricked-hole and
 * pattern entries format their measured depth, and for holes also the angle, through string
 * resources, and show "-" when a needed measurement is blank. All other types map their status to
 * text through TireInspectUtils.
 */
package com.dorromex.youchelai.vehicle.tire

import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectTextBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.TireInspectEnum
import com.dorromex.youchelai.vehicle.entity.TireInspectEntity
import com.dorromex.youchelai.vehicle.tool.TireInspectUtils

class TireInspectInfoChildAdapter :
    BaseDataBindingAdapter<TireInspectEntity, VehicleRecycleItemInspectTextBinding>(R.layout.vehicle_recycle_item_inspect_text) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemInspectTextBinding>,
        item: TireInspectEntity
    ) {
        super.convert(helper, item)

        helper.binding.let {
            it.tvName.text = item.name
            it.tvValue.text = when (item.type) {
                TireInspectEnum.APPEARANCE_PRICK_HOLE -> {
                    // Both depth and angle are needed; if either is blank, the cell shows "-"
                    // instead of a half-filled string.
                    if (item.deepness.isEmpty() || item.angle.isEmpty()) {
                        "-"
                    } else {
                        getString(R.string.vehicle_prick_hole_deepness_and_angle, item.deepness, item.angle)
                    }
                }

                TireInspectEnum.PATTERN -> {
                    // Pattern entries need only the depth.
                    if (item.deepness.isEmpty()) {
                        "-"
                    } else {
                        getString(R.string.vehicle_pattern_deepness, item.deepness)
                    }
                }

                else -> TireInspectUtils.getStatusText(item.type, item.status)
            }
        }
    }
}
