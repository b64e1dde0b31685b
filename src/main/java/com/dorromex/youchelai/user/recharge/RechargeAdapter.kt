/*
 * Binds each recharge package to a row that shows its money and styles the row by the item's
 * isSelected flag. It uses white text, a red rounded background and the selected hook image for
 * the selected item, and dark text, a gray rounded background and the normal hook for the rest.
 * The first data row also gets a dark background strip, while every other row gets a gray one.
 */
package com.dorromex.youchelai.user.recharge

import android.view.View
import android.widget.ImageView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.ItemRechargeBinding
import com.dorromex.youchelai.user.entity.RechargeItem

class RechargeAdapter :
    BaseDataBindingAdapter<RechargeItem, ItemRechargeBinding>(R.layout.user_recycle_item_recharge) {
    /**
     * The colors are resolved once when the adapter is built and reused for every bind.
     */
    private val normalTextColor = ResourcesUtil.getColor(R.color.common_black_1F)
    private val selectedTextColor = ResourcesUtil.getColor(android.R.color.white)

    override fun convert(helper: DataBindingViewHolder<ItemRechargeBinding>, item: RechargeItem) {
        // layoutPosition counts header rows, so comparing it with headerLayoutCount matches the
        // first data row; with no header, that is position 0.
        if (helper.layoutPosition == headerLayoutCount) {
            helper.getView<View>(R.id.viewBg).setBackgroundColor(ResourcesUtil.getColor(R.color.common_black_1F))
        } else {
            helper.getView<View>(R.id.viewBg).setBackgroundColor(ResourcesUtil.getColor(R.color.common_gray_F2))
        }
        helper.setText(R.id.tvMoney, item.money)
        // Both branches set every styled view, so recycled rows never keep the previous item's
        // look.
        if (item.isSelected) {
            helper.setTextColor(R.id.tvMoney, selectedTextColor)
                .setTextColor(R.id.tvYuan, selectedTextColor)
            helper.setBackgroundDrawable(
                R.id.llItem,
                DrawableHelper.createRoundDrawable(
                    R.color.common_red_EE,
                    R.dimen.dp_10
                )
            )

            helper.getView<ImageView>(R.id.ivHook)
                .loadImage(R.drawable.user_recharge_selected)
        } else {
            helper.setTextColor(R.id.tvMoney, normalTextColor)
                .setTextColor(R.id.tvYuan, normalTextColor)
            helper.setBackgroundDrawable(
                R.id.llItem,
                DrawableHelper.createRoundDrawable(
                    R.color.common_gray_E8,
                    R.dimen.dp_10
                )

            )

            helper.getView<ImageView>(R.id.ivHook)
                .loadImage(R.drawable.user_recharge_normal)
        }

    }

}
