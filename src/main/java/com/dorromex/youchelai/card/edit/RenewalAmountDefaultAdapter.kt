/*
 * Binds a list of Int amounts to rows, showing each one as a formatted price with a 元 suffix.
 */
package com.dorromex.youchelai.card.edit

import com.dorromex.lib.util.PriceFormatter

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.card.databinding.CardRecycleItemRenewalAmountDefaultBinding

class RenewalAmountDefaultAdapter :
    BaseDataBindingAdapter<Int, CardRecycleItemRenewalAmountDefaultBinding>(R.layout.card_recycle_item_renewal_amount_default) {

    override fun convert(helper: DataBindingViewHolder<CardRecycleItemRenewalAmountDefaultBinding>, item: Int) {
        super.convert(helper, item)
        helper.binding.run {
            // -1 is a marker value: that row shows the "allow free input amount" text instead of a
            // price.
            tvAmount.text = if (item == -1) {
                getString(R.string.card_allow_free_input_amount)
            } else {
                PriceFormatter.format(item) + "元"
            }
        }
    }
}
