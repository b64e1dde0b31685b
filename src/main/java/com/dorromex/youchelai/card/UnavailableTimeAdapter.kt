package com.dorromex.youchelai.card

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.cardapi.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import u5.ItemUnavailableTimeBinding

/**
 * Shows each unavailable time exactly as given; the strings arrive already formatted.
 */
class UnavailableTimeAdapter : BaseDataBindingAdapter<String, ItemUnavailableTimeBinding>(
    R.layout.card_recycle_item_unavailable_time
) {
    override fun convert(helper: DataBindingViewHolder<ItemUnavailableTimeBinding>, item: String) {
        super.convert(helper, item)
        helper.binding.tvTime.text = item
    }
}
