/*
 * Binds one tag chip in a flexbox list, choosing its label, font weight, text colour, rounded
 * background and trailing icon from the adapter-wide type and the item's isLike flag. The owning
 * adapter sets type before handing over data. Type 1 styles every chip green with a delete icon,
 * while other types show the like state.
 */
package com.dorromex.youchelai.vehicle.tag

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity

import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemTagBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.widget.typeface.TypefaceHelper
/**
 * 车辆标签适配器
 */
class VehicleTagAdapter : BaseDataBindingAdapter<VehicleTagEntity, VehicleRecycleItemTagBinding>(
    R.layout.vehicle_recycle_item_tag
) {

    // 1-我的标签，2-同事标签，其余为其他门店标签
    var type: Int = 0

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemTagBinding>, item: VehicleTagEntity
    ) {
        super.convert(helper, item)
        // Registering ibTag sends its taps to the adapter's child-click listener, which the parent
        // adapter uses to tell like or delete apart from a plain item click.
        helper.addChildClickViewIds(R.id.ibTag)
        helper.binding.run {
            // For example, name "A" with weight 3 is shown as "A 3".
            tvTag.text = "${item.name} ${item.weight}"
            TypefaceHelper.setCustomTypeface(tvTag, if (item.isLike) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
            tvTag.setTextColorRes(
                when {
                    // Type 1 is checked first, so own tags always get white text on green,
                    // whatever isLike is.
                    type == 1 -> R.color.common_white
                    item.isLike -> R.color.common_green_12
                    else -> R.color.common_gray_90
                }
            )
            // A new rounded drawable is built on every bind, so recycled views never keep another
            // item's background.
            helper.itemView.background =
                if (type == 1) DrawableHelper.createRoundDrawable(R.color.common_green_12, R.dimen.dp_15)
                else DrawableHelper.createRoundDrawable(
                    if (item.isLike) R.color.common_green_E6 else R.color.common_gray_F2,
                    R.dimen.dp_15
                )
            ibTag.setImageResource(
                when {
                    type == 1 -> R.drawable.vehicle_tag_delete
                    item.isLike -> R.drawable.vehicle_tag_like_true
                    else -> R.drawable.vehicle_tag_like_false
                }
            )
        }
    }
}
