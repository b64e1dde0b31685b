/*
 * Binds each service project into a list row with its icon, name, description, a state label and
 * two price lines built from min/max ranges. The two int flags below are read on every bind, so
 * they must be set before data is bound to affect rows. JoinServiceAdapter copies its own flags
 * into them when it creates this adapter.
 */
package com.dorromex.youchelai.investment.list

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.view.isVisible
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.ServiceProjectEntity
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemNewProjectBinding as ItemNewProjectBinding

class JoinProjectAdapter : BaseDataBindingAdapter<ServiceProjectEntity, ItemNewProjectBinding>(
    R.layout.investment_recycle_item_new_project
) {
    // 0-不显示，1-显示
    var statusVisible = 0
    /**
     * Uses the same 0/1 rule as statusVisible. A change only reaches rows bound after it.
     */
    var priceVisible = 0

    override fun convert(
        helper: DataBindingViewHolder<ItemNewProjectBinding>,
        item: ServiceProjectEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            ivIcon.loadImage(item.itemIcon)
            tvName.text = item.itemName
            tvDescription.text = item.itemDesc
            // Only status 1 gives the first label and a selected view. Any other value, including
            // 0, gives the second label and an unselected view.
            tvState.text = if (item.status == 1) "已启用" else "未启用"
            tvState.isSelected = item.status == 1
            val shopSb = SpannableStringBuilder()
            // A -1 at either end skips the range form and prints only the end that is set, using
            // format and a label without the ¥. For example, min -1 and max 5000 gives the label
            // plus format(5000). If both ends are -1, the text stays empty.
            if (item.discountPrice.min == -1 || item.discountPrice.max == -1) {
                if (item.discountPrice.min != -1) {
                    shopSb.append("门市价:").append(PriceFormatter.format(item.discountPrice.min))
                }
                if (item.discountPrice.max != -1) {
                    shopSb.append("门市价:").append(PriceFormatter.format(item.discountPrice.max))
                }
            } else {
                shopSb.apply {
                    append("门市价:¥")
                    // Equal ends print one amount, so 100/100 shows "¥" plus formatAmount(100).
                    // Unequal ends, such as 100/300, print "¥" plus min, a hyphen, then max.
                    if (item.discountPrice.min == item.discountPrice.max) {
                        append(PriceFormatter.formatAmount(item.discountPrice.min))
                    } else {
                        append(PriceFormatter.formatAmount(item.discountPrice.min))
                        append("-")
                        append(PriceFormatter.formatAmount(item.discountPrice.max))
                    }
                }
            }
            // SpannedString copies the builder's text into an immutable value for the view.
            tvShopPrice.text = SpannedString(shopSb)

            val vipSb = SpannableStringBuilder()

            // Applies the same -1 and range rules as the store price above, this time to
            // memberPrice.
            if (item.memberPrice.min == -1 || item.memberPrice.max == -1) {
                if (item.memberPrice.min != -1) {
                    vipSb.append("会员价:").append(PriceFormatter.format(item.memberPrice.min))
                }
                if (item.memberPrice.max != -1) {
                    vipSb.append("会员价:").append(PriceFormatter.format(item.memberPrice.max))
                }
            } else {
                vipSb.apply {
                    append("会员价:¥")
                    if (item.memberPrice.min == item.memberPrice.max) {
                        append(PriceFormatter.formatAmount(item.memberPrice.min))
                    } else {
                        append(PriceFormatter.formatAmount(item.memberPrice.min))
                        append("-")
                        append(PriceFormatter.formatAmount(item.memberPrice.max))
                    }
                }
            }
            tvVipPrice.text = SpannedString(vipSb)

            // 0-不显示，1-显示
            tvState.isVisible = statusVisible != 0
            // 状态为0时隐藏价格
            tvShopPrice.isVisible = priceVisible != 0 && item.status != 0
            // Both price lines need priceVisible nonzero and a status other than 0. All three
            // visibilities are reset on every bind because recycled rows keep whatever state they
            // had before.
            tvVipPrice.isVisible = priceVisible != 0 && item.status != 0
        }
    }
}
