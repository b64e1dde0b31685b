/*
 * Binds renewal amount tiles. Each tile shows its amount followed by 元 and reflects the item's
 * selection state; custom items also get a start margin, a visible spacer and a delete button.
 * Full binds go through convert, while selection-only changes sent with payload 1 go through
 * convertPayload, which touches just the two selection views.
 */
package com.dorromex.youchelai.card.renewal

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.card.databinding.CardRecycleItemRenewalAmountBinding
import com.dorromex.youchelai.card.entity.RenewalAmount
import com.dorromex.youchelai.common.constant.Dimens

class RenewalAmountAdapter :
    BaseDataBindingAdapter<RenewalAmount, CardRecycleItemRenewalAmountBinding>(R.layout.card_recycle_item_renewal_amount) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<CardRecycleItemRenewalAmountBinding>, item: RenewalAmount) {
        super.convert(helper, item)
        helper.binding.run {
            tvAmount.text = PriceFormatter.format(item.amount) + "元"
            tvAmount.isSelected = item.isSelected
            ivAmountBg.isSelected = item.isSelected
            (tvAmount.layoutParams as ViewGroup.MarginLayoutParams).let {
                // The margin and visibilities are set in both branches because a recycled holder
                // may still carry a custom item's layout.
                it.marginStart = if (item.isCustom) Dimens.dialogConfig.marginStart() else 0
                tvAmount.layoutParams = it
            }
            space.visibility = if (item.isCustom) View.VISIBLE else View.GONE

            ibDelete.visibility = if (item.isCustom) View.VISIBLE else View.GONE
            ibDelete.onClick{
                // layoutPosition is read when the button is tapped, not when the row is bound, so
                // the right row is removed even after earlier rows shift.
                remove(helper.layoutPosition)
            }
        }
    }

    // A payload of 1 marks a change of the selection state
    override fun convertPayload(helper: DataBindingViewHolder<CardRecycleItemRenewalAmountBinding>, item: RenewalAmount, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        // Only the first payload is checked; any other value leaves the views unchanged here.
        if ((payloads.first() as Int) == 1) {
            helper.binding.run {
                tvAmount.isSelected = item.isSelected
                ivAmountBg.isSelected = item.isSelected
            }
        }
    }

}
