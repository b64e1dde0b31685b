/*
 * Fills a shop row with its name and address. The divider choice is made once per adapter, so
 * every row either shows the line or drops it from the layout, with no per-item exception.
 */
package com.dorromex.youchelai.card.introduce

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardShopEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemShopInfoBinding as CardShopInfoBinding

class ShopInfoAdapter(
    private val showDivider: Boolean
) : BaseDataBindingAdapter<CardShopEntity, CardShopInfoBinding>(R.layout.card_recycle_item_shop_info) {
    override fun convert(
        helper: DataBindingViewHolder<CardShopInfoBinding>,
        item: CardShopEntity
    ) {
        helper.binding.run {
            tvName.text = item.name
            tvAddress.text = item.address
            viewLine.visibility = if (showDivider) View.VISIBLE else View.GONE
        }
    }
}
