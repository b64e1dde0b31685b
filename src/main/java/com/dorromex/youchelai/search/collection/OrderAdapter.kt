/*
 * Binds one order row per item: the brand image with a default drawable, the formatted plate
 * number, the joined service names and the formatted pay amount.
 */
package com.dorromex.youchelai.search.collection

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.search.R
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.search.databinding.SearchRecycleItemOrderBinding

class OrderAdapter : BaseDataBindingAdapter<OrderItemEntity, SearchRecycleItemOrderBinding>(R.layout.search_recycle_item_order) {
    override fun convert(helper: DataBindingViewHolder<SearchRecycleItemOrderBinding>, item: OrderItemEntity) {
        super.convert(helper, item)

        // The same default brand drawable is passed for both fallback arguments, so a missing and
        // a failed image look the same.
        helper.binding.ivIcon.loadImage(item.brandImg, R.drawable.common_vehicle_brand_default, R.drawable.common_vehicle_brand_default)
        helper.binding.tvBrand.text = PlateNoUtils.formatPlateNo(item.plateNo)
        // Service names are joined with the ideographic comma, e.g. services named "A" and "B"
        // show "A、B"; an empty service list shows empty text.
        helper.binding.tvService.text = item.services.joinToString("、") { it.name }

        helper.binding.tvAmount.text = PriceFormatter.format(item.payAmount)
    }
}
