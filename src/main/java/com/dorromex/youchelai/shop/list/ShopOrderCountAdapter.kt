/*
 * Binds one row per shop in the order-count list, showing its name, order count and a marker for
 * the current shop. The row's colour depends on sid, and the divider is hidden on the last row.
 */
package com.dorromex.youchelai.shop.list

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemShopOrderCountBinding as ShopOrderCountItemBinding

class ShopOrderCountAdapter :
    BaseDataBindingAdapter<OrderItemEntity.ShopOrderCountEntity, ShopOrderCountItemBinding>(R.layout.shop_recycle_item_shop_order_count) {
    override fun convert(
        helper: DataBindingViewHolder<ShopOrderCountItemBinding>,
        item: OrderItemEntity.ShopOrderCountEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            tvShopName.text = item.shopName
            // Name and count share this colour: a positive sid gives black, while sid 0 or below
            // gives green.
            val color = if (item.sid > 0) R.color.common_black_1F else R.color.common_green_62
            tvShopName.setTextColorRes(color)
            tvCount.text = item.num.toString()
            tvCount.setTextColorRes(color)
            tvCurrent.visibility = if (item.current.isTrue()) View.VISIBLE else View.GONE
            // With three items, lastIndex is 2, so only the row at layout position 2 loses its
            // divider.
            viewDividerLine.visibility = if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
        }
    }
}
