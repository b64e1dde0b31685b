/*
 * Binds one order per row. Each row shows the brand image with a default vehicle drawable for
 * placeholder and error, the formatted plate number, the service names, the formatted pay amount
 * and the formatted creation time.
 */
package com.dorromex.youchelai.pay.collection

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.databinding.PayRecycleItemOrderBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.lib.util.PriceFormatter

class OrderAdapter : BaseDataBindingAdapter<OrderItemEntity, PayRecycleItemOrderBinding>(
    R.layout.pay_recycle_item_order
) {
    override fun convert(
        helper: DataBindingViewHolder<PayRecycleItemOrderBinding>,
        item: OrderItemEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            ivIcon.loadImage(
                item.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.setText(PlateNoUtils.formatPlateNo(item.plateNo))
            // Service names are joined with the ideographic comma U+3001, and an empty service
            // list gives empty text.
            tvServices.setText(item.services.joinToString("\u3001") { it.name })
            tvAmount.setText(PriceFormatter.format(item.payAmount))
            tvCreatedAt.setText(DateFormatter.formatDateTime(item.createdAt))
        }
    }
}
