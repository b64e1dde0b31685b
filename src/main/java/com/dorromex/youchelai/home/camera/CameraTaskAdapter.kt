/*
 * Draws one vehicle-label chip per VehicleLabelEntity inside the horizontal label list of a camera
 * row. Each bind first sets edge margins from the item's position. It then looks up the label type
 * in VehicleLabelEnum and fills the count badge, name and icon for that type. HAS_CARD,
 * BIND_APPLET, FOLLOW_PUBLIC_NO, VEHICLE_INSPECTION and GROUP_NAME show a green numeric badge when
 * num is above zero. VEHICLE and CONTACT_NAME show a marker badge only above one. MEMBER, COUPON,
 * SCORE, LIFECYCLE, RFM, CLV and SPECIAL_CUSTOMER hide the badge.
 */
package com.dorromex.youchelai.home.camera

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.entity.VehicleLabelEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.vehicle.constant.VehicleLabelEnum
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraTaskBinding2

class CameraTaskAdapter :
    BaseDataBindingAdapter<VehicleLabelEntity, HomeRecycleItemCameraTaskBinding2>(R.layout.home_recycle_item_camera_task) {

    /**
     * Every matched branch sets the badge's text, background and visibility as well as the name
     * and the icon. Nothing from the previously bound label survives in a reused view, and the
     * branches can be reordered freely.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemCameraTaskBinding2>,
        item: VehicleLabelEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            // Margins are recomputed on every bind because recycled views keep their last layout
            // params; without the reset to 0, a middle chip could keep an edge margin. With no
            // header and three labels, position 0 gets a 15dp start margin and position 2 a 15dp
            // end margin, while a single label gets both.
            helper.itemView.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    marginStart = if (helper.layoutPosition == headerLayoutCount) {
                        Dimens.dp_15
                    } else {
                        0
                    }
                    marginEnd = if (helper.layoutPosition == data.lastIndex) {
                        Dimens.dp_15
                    } else {
                        0
                    }
                    // Assigning the changed params back through setLayoutParams is what makes the
                    // view request a new layout with the new margins.
                    layoutParams = this
                }
            }
            // A type with no matching enum entry skips the whole block, so the name, icon and
            // badge are not touched for that bind.
            VehicleLabelEnum.entries.firstOrNull { that -> that.type == item.type }?.run {
                when (this) {
                    // The number is always written as text, but the badge is hidden at zero. For
                    // example, num 3 shows a green "3", while num 0 shows nothing beside the name.
                    VehicleLabelEnum.HAS_CARD -> {
                        tvNum.text = item.num.toString()
                        tvNum.setBackground(DrawableHelper.createRoundDrawable(R.color.common_green_12))
                        tvNum.isVisible = item.num > 0
                        tvName.text = getString(R.string.home_camera_has_card)
                        ivIcon.loadImage(R.drawable.home_vehicle_label_card)
                    }

                    VehicleLabelEnum.BIND_APPLET -> {
                        tvNum.text = item.num.toString()
                        tvNum.setBackground(DrawableHelper.createRoundDrawable(R.color.common_green_12))
                        tvNum.isVisible = item.num > 0
                        tvName.text = getString(R.string.home_camera_applets)
                        ivIcon.loadImage(R.drawable.home_vehicle_label_applet)
                    }

                    VehicleLabelEnum.FOLLOW_PUBLIC_NO -> {
                        tvNum.text = item.num.toString()
                        tvNum.setBackground(DrawableHelper.createRoundDrawable(R.color.common_green_12))
                        tvNum.isVisible = item.num > 0
                        tvName.text = getString(R.string.home_camera_public_no)
                        ivIcon.loadImage(R.drawable.home_vehicle_label_public_no)
                    }

                    VehicleLabelEnum.VEHICLE_INSPECTION -> {
                        tvNum.text = item.num.toString()
                        tvNum.setBackground(DrawableHelper.createRoundDrawable(R.color.common_green_12))
                        tvNum.isVisible = item.num > 0
                        tvName.text = getString(R.string.home_camera_inspection)
                        ivIcon.loadImage(R.drawable.home_vehicle_label_inspection)
                    }

                    // This and the other badge-less types clear the text and background as well as
                    // hiding the badge, so no count or green background from an earlier label
                    // stays behind.
                    VehicleLabelEnum.MEMBER -> {
                        tvNum.text = ""
                        tvNum.setBackground(null)
                        tvNum.isVisible = false
                        tvName.text = item.name
                        ivIcon.loadImage(R.drawable.home_vehicle_label_member)
                    }

                    VehicleLabelEnum.COUPON -> {
                        tvNum.text = ""
                        tvNum.setBackground(null)
                        tvNum.isVisible = false
                        tvName.text = getString(R.string.home_menu_coupon)
                        ivIcon.loadImage(R.drawable.home_vehicle_label_coupon)
                    }

                    VehicleLabelEnum.SCORE -> {
                        tvNum.text = ""
                        tvNum.setBackground(null)
                        tvNum.isVisible = false
                        // The score goes inside the name with a fixed suffix, not in the badge.
                        tvName.text = "${item.num}积分"
                        ivIcon.loadImage(R.drawable.home_vehicle_label_score)
                    }

                    // Here the badge holds no text, only the more-marker drawable, and it appears
                    // only for counts above one: num 1 hides it and num 2 shows it.
                    VehicleLabelEnum.VEHICLE -> {
                        tvNum.text = ""
                        tvNum.setBackgroundResource(R.drawable.home_more_green_12)
                        tvNum.isVisible = item.num > 1
                        tvName.text = item.name
                        ivIcon.loadImage(R.drawable.home_vehicle_label_vehicle)
                    }

                    VehicleLabelEnum.LIFECYCLE -> {
                        tvNum.text = ""
                        tvNum.setBackground(null)
                        tvNum.isVisible = false
                        tvName.text = item.name
                        ivIcon.loadImage(R.drawable.home_customer_lifecycle)
                    }

                    VehicleLabelEnum.RFM -> {
                        tvNum.text = ""
                        tvNum.setBackground(null)
                        tvNum.isVisible = false
                        tvName.text = item.name
                        ivIcon.loadImage(R.drawable.home_customer_rfm)
                    }

                    VehicleLabelEnum.CLV -> {
                        tvNum.text = ""
                        tvNum.setBackground(null)
                        tvNum.isVisible = false
                        tvName.text = item.name
                        ivIcon.loadImage(R.drawable.home_customer_clv)
                    }

                    VehicleLabelEnum.SPECIAL_CUSTOMER -> {
                        tvNum.text = ""
                        tvNum.setBackground(null)
                        tvNum.isVisible = false
                        tvName.text = getString(R.string.home_camera_special_customer)
                        ivIcon.loadImage(R.drawable.home_special_customer)
                    }
                    // Combines both styles: the name comes from the item and a green count badge
                    // shows when num is above zero.
                    VehicleLabelEnum.GROUP_NAME -> {
                        tvNum.text = item.num.toString()
                        tvNum.setBackground(DrawableHelper.createRoundDrawable(R.color.common_green_12))
                        tvNum.isVisible = item.num > 0
                        tvName.text = item.name
                        ivIcon.loadImage(R.drawable.home_vehicle_label_group_name)
                    }

                    // Uses the same marker rule as VEHICLE, so the badge is visible only when num
                    // is greater than one.
                    VehicleLabelEnum.CONTACT_NAME -> {
                        tvNum.text = ""
                        tvNum.setBackgroundResource(R.drawable.home_more_green_12)
                        tvNum.isVisible = item.num > 1
                        tvName.text = item.name
                        ivIcon.loadImage(R.drawable.home_vehicle_label_contact_name)
                    }
                }
            }
        }
    }
}
