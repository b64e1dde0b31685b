package com.dorromex.youchelai.shop.share

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSharePriceBinding
import com.dorromex.youchelai.shop.entity.ShareProjectEntity.ShareProjectItem

/**
 * The share page's prices: each item (or price style) with its settlement price and its suggested
 * lowest and highest retail price, typed in yuan and kept in fen on the item (-1 when emptied);
 * 全部车型 opens its special vehicles through [setOnItemActionListener].
 */
class ShareProjectAdapter :
    BaseDataBindingAdapter<ShareProjectItem, ShopRecycleItemSharePriceBinding>(R.layout.shop_recycle_item_share_price) {

    override fun convert(helper: DataBindingViewHolder<ShopRecycleItemSharePriceBinding>, item: ShareProjectItem) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.btnAllVehicle)
        helper.binding.run {
            tvName.text = item.name
            btnAllVehicle.isVisible = item.specialVehicles.isNotEmpty()
            bindPrice(etSettlementPrice, item.settlementPrice) { item.settlementPrice = it }
            bindPrice(etSuggestMin, item.suggestPrice.min) { item.suggestPrice.min = it }
            bindPrice(etSuggestMax, item.suggestPrice.max) { item.suggestPrice.max = it }
        }
    }

    private fun bindPrice(input: EditText, fen: Int, update: (Int) -> Unit) {
        (input.tag as? android.text.TextWatcher)?.let { input.removeTextChangedListener(it) }
        input.setText(if (fen == -1) "" else PriceFormatter.format(fen))
        input.tag = input.doAfterTextChanged { text ->
            update(if (text.isNullOrBlank()) -1 else text.toString().toPriceInt())
        }
    }

    /** A tap on a row's button ([R.id.btnAllVehicle]): the view, its item and position. */
    fun setOnItemActionListener(listener: (View, ShareProjectItem, Int) -> Unit) = setOnItemChildClick(listener)
}
