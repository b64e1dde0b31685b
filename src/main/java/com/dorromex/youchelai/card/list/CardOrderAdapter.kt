/*
 * Shows each card order row by handing the binding and the item to CardTool.showCardOrderItem,
 * which does all the rendering.
 */
package com.dorromex.youchelai.card.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.card.tool.CardTool
import com.dorromex.youchelai.cardapi.databinding.OrderItemBinding
class CardOrderAdapter :
    BaseDataBindingAdapter<CardEntity, OrderItemBinding>(R.layout.card_recycle_item_order) {
    var orderType: Int = 0

    override fun convert(helper: DataBindingViewHolder<OrderItemBinding>, item: CardEntity) {
        super.convert(helper, item)

        val binding = helper.binding
        CardTool.showCardOrderItem(binding, item)

    }
}
