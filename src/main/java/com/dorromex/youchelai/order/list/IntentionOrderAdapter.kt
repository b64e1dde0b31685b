/*
 * Binds order entities to order list rows. It styles the first data row apart from the rest and
 * fills in the brand, plate, status, first service, service count, amount and time. The status is
 * colored by its intention-order status.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.entity.OrderItemEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.IntentionOrderStatusEnum

import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.orderapi.databinding.OrderRecycleItemOrderBinding
class IntentionOrderAdapter : BaseDataBindingAdapter<OrderItemEntity, OrderRecycleItemOrderBinding>(
    R.layout.order_recycle_item_order
) {
    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemOrderBinding>,
        item: OrderItemEntity
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        // headerLayoutCount is the position of the first item after any headers. With one header,
        // the row at position 1 gets the stroked background and all others the plain rounded one.
        helper.itemView.background = if (helper.layoutPosition == headerLayoutCount) {
            DrawableHelper.createStrokeDrawable(
                R.color.common_white,
                R.color.common_black_1F,
                R.dimen.dp_10
            )
        } else {
            DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
        }
        binding.ivBrandIcon.loadImage(
            item.brandImg,
            R.drawable.common_vehicle_brand_default,
            R.drawable.common_vehicle_brand_default
        )
        binding.tvPlateNo.text = PlateNoUtils.formatPlateNo(item.plateNo)
        binding.ivOrderType.loadImage(R.drawable.common_order_list_billing)

        // An orderStatus with no matching entry leaves the text null.
        binding.tvOrderStatus.text =
            IntentionOrderStatusEnum.entries.firstOrNull { it.status == item.orderStatus }?.statusName

        // The same lookup picks the color. An unmatched status falls to else and uses the same
        // green as TO_BE_CONFIRMED.
        binding.tvOrderStatus.setTextColorRes(
            when (IntentionOrderStatusEnum.entries
                .firstOrNull { it.status == item.orderStatus }) {
                IntentionOrderStatusEnum.TO_BE_CONFIRMED -> R.color.common_green_12
                IntentionOrderStatusEnum.CLOSED -> R.color.common_gray_90
                IntentionOrderStatusEnum.CONFIRMED -> R.color.common_black_1F
                else -> R.color.common_green_12
            }
        )

        binding.ivServiceLogo.loadImage(
            item.services.firstOrNull()?.icon.toString(),
            R.drawable.common_service_default,
            R.drawable.common_service_default
        )
        // With an empty services list, the name is null while the count below reads 0.
        binding.tvServices.text = item.services.firstOrNull()?.name


        // The count covers all services, though only the first is shown by icon and name.
        binding.tvServicesNum.text = getString(R.string.order_services_num, item.services.size)

        binding.tvPayAmount.text = PriceFormatter.format(item.payAmount)

        binding.tvTimetip.text = DateFormatter.format(item.createdAt)
    }
}
