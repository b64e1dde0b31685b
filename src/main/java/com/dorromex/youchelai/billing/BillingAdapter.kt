/*
 * Binds each billing service category to a cell, drawing one of two looks. An item with id 0 is
 * shown as the custom-service tile, with a dashed gray rounded border, a fixed label and an add
 * icon. Any other id shows the item's own name and icon on a white rounded card.
 */
package com.dorromex.youchelai.billing

import androidx.core.view.updatePadding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.billing.databinding.RecycleItemBillingBinding as BillingRecycleItemBillingBinding
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.Dimens

class BillingAdapter :
    BaseDataBindingAdapter<BillingServiceCategoryEntity, BillingRecycleItemBillingBinding>(R.layout.billing_recycle_item_billing) {

    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemBillingBinding>,
        item: BillingServiceCategoryEntity
    ) {
        super.convert(helper, item)
        val itemBinding = helper.binding
        // ViewHolders are recycled, so each branch resets the background, text color, padding and
        // icon size. Leaving any of these out would let the other style's values carry over into a
        // reused cell.
        if (item.id == 0) {
            // Dash width and gap are both 10, so the border alternates equal dashes and gaps.
            // Stroke width and corner radius are converted from dp to pixels with the adapter's
            // context.
            itemBinding.viewBackground.background = DrawableCreator.Builder()
                .setStrokeDashGap(10f)
                .setStrokeDashWidth(10f)
                .setSolidColor(ResourcesUtil.getColor(R.color.common_gray_F2))
                .setStrokeColor(ResourcesUtil.getColor(R.color.common_gray_C8))
                .setStrokeWidth(CommonUtil.dip2px(mContext, 1f).toFloat())
                .setCornersRadius((CommonUtil.dip2px(mContext, 20f)).toFloat())
                .build()
            itemBinding.tvName.text = getString(R.string.billing_custom_service)
            itemBinding.tvName.setTextColorRes(R.color.common_gray_90)
            itemBinding.ivIcon.loadImage(R.drawable.common_add_gray_28)
            // These padding values are raw pixels, not dp: 10 px at top and bottom shrinks the add
            // icon inside its bounds.
            itemBinding.ivIcon.updatePadding(0, 10, 0, 10)
            // Assigning layoutParams back after editing them in apply makes the view pick up the
            // new size.
            itemBinding.ivIcon.layoutParams = itemBinding.ivIcon.layoutParams.apply {
                height = Dimens.addIconHeight()
                width = Dimens.addIconWidth()
            }
        } else {
            itemBinding.viewBackground.background = DrawableCreator.Builder()
                .setSolidColor(ResourcesUtil.getColor(R.color.common_white))
                .setCornersRadius((CommonUtil.dip2px(mContext, 20f)).toFloat())
                .build()
            itemBinding.tvName.text = item.name
            itemBinding.tvName.setTextColorRes(R.color.common_black_1F)
            itemBinding.ivIcon.loadImage(
                item.icon,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            itemBinding.ivIcon.updatePadding(0, 0, 0, 0)
            itemBinding.ivIcon.layoutParams = itemBinding.ivIcon.layoutParams.apply {
                height = Dimens.serviceIconSize()
                width = Dimens.serviceIconSize()
            }
        }
    }

}
