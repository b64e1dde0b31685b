/*
 * Binds each delete reason to its row, showing its string resource and styling the row by the
 * entity's isSelected flag.
 */
package com.dorromex.youchelai.vehicle.delete

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.DeleteVehicleReasonEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemDeleteVehicleReasonBinding
import com.dorromex.lib.util.DrawableHelper

class DeleteVehicleReasonAdapter : BaseDataBindingAdapter<DeleteVehicleReasonEntity, VehicleRecycleItemDeleteVehicleReasonBinding>(
    R.layout.vehicle_recycle_item_delete_vehicle_reason) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemDeleteVehicleReasonBinding>,
        item: DeleteVehicleReasonEntity
    ) {
        super.convert(helper, item)

        helper.setText(R.id.tvReason, item.reasonResId)

        // Selected rows get common_red_EE text on a common_red_FE background, and other rows get
        // common_black_1F on common_gray_F2, both with 4dp rounded corners. Both branches set text
        // colour and background because recycled rows keep their earlier styling.
        if (item.isSelected) {
            helper.setTextColorRes(R.id.tvReason, R.color.common_red_EE)
            helper.setViewBackground(
                R.id.tvReason,
                DrawableHelper.createRoundDrawable(R.color.common_red_FE, R.dimen.dp_4)
            )
        } else {
            helper.setTextColorRes(R.id.tvReason, R.color.common_black_1F)
            helper.setViewBackground(
                R.id.tvReason,
                DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_4)
            )
        }
    }
}
