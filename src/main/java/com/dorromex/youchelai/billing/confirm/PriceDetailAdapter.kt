/*
 * Binds each Pair of strings into one row, with the first string in the key text and the second in
 * the value text, and applies no formatting of its own.
 */
package com.dorromex.youchelai.billing.confirm

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemPriceDetailBinding as PriceDetailBinding

class PriceDetailAdapter : BaseDataBindingAdapter<Pair<String, String>, PriceDetailBinding>(R.layout.billing_recycle_item_price_detail) {

    override fun convert(
        helper: DataBindingViewHolder<PriceDetailBinding>,
        item: Pair<String, String>
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            // Both strings are shown as given, so any formatting must happen before the list is
            // filled.
            tvKey.text = item.first
            tvValue.text = item.second
        }
    }
}
