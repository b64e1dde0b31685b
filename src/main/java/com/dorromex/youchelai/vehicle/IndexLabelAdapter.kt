/*
 * Binds a vehicle label to one row that holds either a member-level badge or a content block made
 * of an icon, a title, an optional count and an optional more arrow. The label's type picks the
 * branch: the MEMBER type first, then 0, then the VehicleLabelEnum entry with that type. Depending
 * on the branch, num drives the badge colour, the count or the arrow. Holders are reused, so the
 * branches set the visibility of the views they use instead of relying on the layout's defaults.
 */
package com.dorromex.youchelai.vehicle

import android.annotation.SuppressLint
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.entity.VehicleLabelEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.vehicle.constant.VehicleLabelEnum
import com.dorromex.youchelai.vehicleapi.R
import com.dorromex.youchelai.common.tool.MemberLevelDrawableHelper
import com.dorromex.youchelai.vehicle.databinding.VehicleItemRecycleIndexTopLabelBinding

/**
 * 功能：车辆首页标签适配器
 */
class IndexLabelAdapter :
    BaseDataBindingAdapter<VehicleLabelEntity, VehicleItemRecycleIndexTopLabelBinding>(R.layout.vehicle_item_recycle_index_top_label) {

    /**
     * Lint's SetTextI18n check is suppressed because the count and group texts are built strings,
     * such as "${item.num}" and take(4) + "...", not resources.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<VehicleItemRecycleIndexTopLabelBinding>,
        item: VehicleLabelEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // Member labels hide the content block and show only the level badge, and tvTitle and
            // ivLabel are left untouched here.
            if (item.type == VehicleLabelEnum.MEMBER.type) {
                llNum.isVisible = false
                ivContactMore.isVisible = false
                llContent.isVisible = false
                flMemberLevel.isVisible = true
                tvMemberLevel.isVisible = true
                // Text colour depends only on num: a value equal to the BLACK entry's color uses
                // common_yellow_F6, and any other value uses common_black_1F.
                tvMemberLevel.setTextColorRes(if (item.num == MemberColorEnum.BLACK.color) R.color.common_yellow_F6 else R.color.common_black_1F)
                // find returns null when num matches no MemberColorEnum entry, and that null is
                // what MemberLevelDrawableHelper.getDrawable then receives.
                val memberColor = MemberColorEnum.entries.find { it.color == item.num }
                tvMemberLevel.text = item.name
                flMemberLevel.background =
                    MemberLevelDrawableHelper.getDrawable(memberColor)
            } else {
                // Non-member labels show the content block and hide the badge views that a member
                // label may have left visible on this recycled holder.
                llContent.isVisible = true
                tvMemberLevel.isVisible = false
                flMemberLevel.isVisible = false
                tvTitle.isSingleLine = true
                // Type 0 is handled before the enum lookup: it shows the name alone, with the
                // icon, count and arrow hidden.
                if (item.type == 0) {
                    tvTitle.text = item.name
                    // The title is set to GONE when isTextEmpty reports it empty, so an empty name
                    // takes no space in the row.
                    tvTitle.isGone = tvTitle.isTextEmpty()
                    ivContactMore.isVisible = false
                    llNum.isVisible = false
                    ivLabel.isVisible = false
                } else {
                    // Labels with an unknown type are left as they are
                    when (VehicleLabelEnum.entries.find { it.type == item.type } ?: return) {
                        VehicleLabelEnum.CONTACT_NAME -> {
                            tvTitle.text = item.name
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            // The arrow appears only when num is above 1: num 2 shows it, while 1
                            // or 0 hides it.
                            val isOwner = item.num > 1
                            ivContactMore.isVisible = isOwner
                            llNum.isVisible = false
                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_owner)
                        }

                        VehicleLabelEnum.HAS_CARD -> {
                            tvTitle.text = item.name
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            // compareTo(0) > 0 means num is positive: a count of 3 shows the
                            // badge, and 0 or a negative value hides it. The counted branches
                            // below repeat this rule.
                            val hasCard = item.num.compareTo(0) > 0
                            llNum.isVisible = hasCard
                            // tvNum is overwritten on every bind, even when llNum is hidden, so a
                            // hidden badge never keeps another label's number.
                            tvNum.text = "${item.num}"
                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_card_holding)
                        }

                        VehicleLabelEnum.COUPON -> {
                            tvTitle.text = item.name
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            val hasCard = item.num.compareTo(0) > 0
                            llNum.isVisible = hasCard
                            tvNum.text = "${item.num}"

                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_coupon)
                        }

                        VehicleLabelEnum.BIND_APPLET -> {
                            tvTitle.text = item.name
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            val hasCard = item.num.compareTo(0) > 0
                            llNum.isVisible = hasCard
                            tvNum.text = "${item.num}"

                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_applet)
                        }

                        VehicleLabelEnum.FOLLOW_PUBLIC_NO -> {
                            tvTitle.text = item.name
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            val hasCard = item.num.compareTo(0) > 0
                            llNum.isVisible = hasCard
                            tvNum.text = "${item.num}"

                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_offcial_account)
                        }

                        VehicleLabelEnum.SCORE -> {
                            // Score labels show num as the title and ignore name, and a number's
                            // string form is never empty, so this title is never collapsed.
                            tvTitle.text = item.num.toString()
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            llNum.isVisible = false
                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_score)
                        }

                        VehicleLabelEnum.VEHICLE_INSPECTION -> {
                            tvTitle.text = item.name
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            val hasCard = item.num.compareTo(0) > 0
                            llNum.isVisible = hasCard
                            tvNum.text = "${item.num}"

                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_fine_inspection)
                        }

                        VehicleLabelEnum.GROUP_NAME -> {
                            // The name is cut to its first four characters and "..." is always
                            // appended. "ABCDEFG" becomes "ABCD...", "AB" becomes "AB..." and an
                            // empty name gives "...", so this title never collapses.
                            tvTitle.text = item.name.take(4) + "..."
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            val hasCard = item.num.compareTo(0) > 0
                            llNum.isVisible = hasCard
                            tvNum.text = "${item.num}"

                            ivLabel.isVisible = true
                            ivLabel.loadImage(R.drawable.vehicle_index_group)
                        }

                        else -> {
                            // Enum entries without their own case fall back to the plain name with
                            // no icon, count or arrow, like type 0.
                            tvTitle.text = item.name
                            tvTitle.isGone = tvTitle.isTextEmpty()
                            ivContactMore.isVisible = false
                            llNum.isVisible = false
                            ivLabel.isVisible = false
                            ivLabel.loadImage("")
                        }
                    }
                }
            }
        }
    }
}
