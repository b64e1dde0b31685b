/*
 * Shows one (name, price) pair per row, as built by ServiceAdapter.bindFactors: the first value
 * fills the name, the second the price, and an empty second value removes the price view from the
 * layout instead of showing blank text.
 */
package com.dorromex.youchelai.card.introduce

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemServiceFactorBinding as CardServiceFactorBinding

class ServiceFactorAdapter :
    BaseDataBindingAdapter<Pair<String, String>, CardServiceFactorBinding>(R.layout.card_recycle_item_service_factor) {
    override fun convert(
        helper: DataBindingViewHolder<CardServiceFactorBinding>,
        item: Pair<String, String>
    ) {
        helper.binding.run {
            tvName.text = item.first
            tvPrice.text = item.second
            tvPrice.visibility = if (item.second.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
