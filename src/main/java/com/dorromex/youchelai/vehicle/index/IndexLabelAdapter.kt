/*
 * Binds each vehicle label entity to a row of the index top-label list. The base adapter calls
 * convert for each item. It calls super first, then picks a layout from item.type. Type 7 shows a
 * member-level tag, and num serves as a member color code. Type 1 shows content, with a more
 * arrow. Other types show a count box. For non-7 types the icon comes from matching type against
 * VehicleLabelEnum codes.
 */
package com.dorromex.youchelai.vehicle.index

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.entity.VehicleLabelEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.VehicleLabelEnum
import com.dorromex.youchelai.vehicle.databinding.VehicleItemRecycleIndexTopLabelBinding
import memberlevel.MemberLevelBackgroundHelper

class IndexLabelAdapter :
    BaseDataBindingAdapter<VehicleLabelEntity, VehicleItemRecycleIndexTopLabelBinding>(R.layout.vehicle_item_recycle_index_top_label) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleItemRecycleIndexTopLabelBinding>,
        item: VehicleLabelEntity
    ) {
        super.convert(helper, item)
        with(helper.getBinding()) {
            // tvNum is filled for every type, even type 7, where num holds a color code rather
            // than a count.
            tvNum.text = item.num.toString()
            // Type 7 shows only the member level tag
            if (item.type == 7) {
                // Visibility is set explicitly because a reused row may keep state from an item of
                // another type.
                llNum.isVisible = false
                ivContactMore.isVisible = false
                llContent.isVisible = false
                tvMemberLevel.isVisible = true
                // Black members get yellow text; any other color gets the dark text color.
                tvMemberLevel.setTextColorRes(
                    if (item.num == MemberColorEnum.BLACK.color) R.color.common_yellow_F6 else
                        R.color.common_black_1F
                )
                // find yields null when num matches no MemberColorEnum color, so the background
                // helper can receive null.
                val memberColorEnum =
                    MemberColorEnum.values().find { it.color == item.num }
                tvMemberLevel.apply {
                    text = item.name
                    background = MemberLevelBackgroundHelper.getBackground(memberColorEnum)
                }
            } else {
                tvTitle.text = item.name
                tvTitle.isVisible = item.name.isNotEmpty()
                tvMemberLevel.isVisible = false
                // For type 1 the count box stays hidden, and the arrow shows only when num is
                // above 1: num 3 shows it, num 1 hides it.
                if (item.type == 1) {
                    llNum.isVisible = false
                    llContent.isVisible = true
                    ivContactMore.isVisible = item.num > 1
                } else {
                    ivContactMore.isVisible = true
                    llContent.isVisible = true
                    // The count box shows for any nonzero num, so num 0 hides it.
                    llNum.isVisible = item.num != 0
                    ivContactMore.isVisible = false
                }
                ivIcon.setImageResource(
                    when (item.type) {
                        VehicleLabelEnum.CONTACT_NAME.type -> R.drawable.vehicle_index_owner
                        VehicleLabelEnum.GROUP_NAME.type -> R.drawable.vehicle_index_group
                        VehicleLabelEnum.HAS_CARD.type -> R.drawable.vehicle_index_card_holding
                        VehicleLabelEnum.BIND_APPLET.type -> R.drawable.vehicle_index_applet
                        VehicleLabelEnum.FOLLOW_PUBLIC_NO.type ->
                            R.drawable.vehicle_index_offcial_account
                        VehicleLabelEnum.VEHICLE_INSPECTION.type ->
                            R.drawable.vehicle_index_fine_inspection
                        VehicleLabelEnum.COUPON.type -> R.drawable.vehicle_index_coupon
                        else -> -1
                    }
                )
            }
        }
    }
}
