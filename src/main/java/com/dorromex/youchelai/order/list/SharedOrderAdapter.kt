/*
 * Fills each shared-order row from a SharedOrderItemEntity: brand image, formatted plate, status
 * text and colour, amount, first service, service count, creation time and the shop that took the
 * order. Both image loads fall back to a default drawable.
 */
package com.dorromex.youchelai.order.list

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.entity.SharedOrderItemEntity

import com.dorromex.youchelai.order.databinding.OrderRecycleItemSharedOrderBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.OrderFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.tool.PlateNoUtils
class SharedOrderAdapter :
    BaseDataBindingAdapter<SharedOrderItemEntity, OrderRecycleItemSharedOrderBinding>(
        R.layout.order_recycle_item_shared_order
    ) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemSharedOrderBinding>,
        item: SharedOrderItemEntity
    ) {
        super.convert(helper, item)

        with(helper.binding) {
            // layoutPosition equals headerLayoutCount only for the first data row. With one
            // header, the row at position 1 gets the black background and every other row is
            // transparent.
            itemContainer.setBackgroundResource(
                if (helper.layoutPosition == headerLayoutCount) {
                    R.color.common_black_1F
                } else {
                    R.color.common_transparent
                }
            )
            ivBrandIcon.loadImage(
                item.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.text = PlateNoUtils.formatPlateNo(item.plateNo)
            // The status code is matched against the OrderResultStatusEnum values, and an unknown
            // code is shown as ORDER_PLACED. The colour on the next line is still looked up from
            // the raw code, so for an unknown code the text and the colour come from different
            // inputs.
            tvOrderStatus.text =
                OrderFormatter.getStatusText(
                    OrderTypeEnum.CABINET,
                    OrderResultStatusEnum.values()
                        .find { it.value == item.orderStatus } ?: OrderResultStatusEnum.ORDER_PLACED,
                    true
                )
            tvOrderStatus.setTextColorRes(OrderFormatter.getStatusColor(item.orderStatus))
            tvAmount.text = PriceFormatter.format(item.payAmount)
            // Only the first service is shown, with empty text and the default icon when the list
            // is empty; the count line uses the full list size.
            tvServiceName.text = item.services.firstOrNull()?.name ?: ""
            ivServiceLogo.loadImage(
                item.services.firstOrNull()?.icon ?: "",
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvServicesNum.text = getString(R.string.order_services_num, item.services.size)
            tvCreatedAt.text = DateFormatter.formatDateTime(item.createdAt)
            tvMasterShop.text = "接单门店：${item.masterShopName}"
        }
    }
}
