/*
 * Binds each tag row. A row shows the tag's name and an info line made from the employee name, the
 * formatted update time and an action word. Each part is added only when its data is present, and
 * the parts are joined by two spaces. The edit and delete buttons are registered as child-click
 * views, so the activity's item-child listener receives their clicks.
 */
package com.dorromex.youchelai.vehicle.tag

import androidx.core.view.isGone
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemEditVehicleTagBinding
import com.dorromex.lib.util.DateFormatter

class EditVehicleTagAdapter :
    BaseDataBindingAdapter<VehicleTagEntity, VehicleRecycleItemEditVehicleTagBinding>(
        R.layout.vehicle_recycle_item_edit_vehicle_tag
    ) {

    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemEditVehicleTagBinding>, item: VehicleTagEntity) {
        super.convert(helper, item)

        helper.addChildClickViewIds(
            R.id.ibDeleteGroup,
            R.id.ibEditGroup
        )

        helper.binding.run {
            //标签
            tvGroup.text = item.name

            //标签信息
            val infoBuilder: MutableList<String> = mutableListOf()
            if (item.employeeName.isNotEmpty()){
                infoBuilder.add(item.employeeName)
            }
            if (!item.updatedTime.isZero()){
                infoBuilder.add(DateFormatter.formatDateTime(item.updatedTime))
            }
            // The action word needs both timestamps, with isZero false for each, so a row that has
            // only an update time shows no word.
            if (!item.createdTime.isZero() && !item.updatedTime.isZero()){
                infoBuilder.add(if (item.isCreated()) "创建" else "最新修改")
            }

            // Hides the line when no part was added, for example with an empty employee name and
            // both times zero, so no blank row appears.
            tvContent.isGone = infoBuilder.isEmpty()
            tvContent.text = infoBuilder.joinToString(separator = "  ")
        }
    }
}
