/*
 * Binds each quick cabinet order to a list row: brand image, formatted plate, status text and
 * color, contact, amount and creation time. The first data row gets a stroked drawable background
 * and every other row a plain white one.
 */
package com.dorromex.youchelai.order.list

import android.annotation.SuppressLint
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.constant.OrderResultStatusEnum
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R

import com.dorromex.youchelai.order.entity.QuickCabinetOrderEntity
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.OrderFormatter
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.orderapi.databinding.OrderRecycleItemQuickCabinetOrderBinding
class QuickCabinetOrderAdapter :
    BaseDataBindingAdapter<QuickCabinetOrderEntity, OrderRecycleItemQuickCabinetOrderBinding>(R.layout.order_recycle_item_quick_cabinet_order) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<OrderRecycleItemQuickCabinetOrderBinding>, item: QuickCabinetOrderEntity) {
        super.convert(helper, item)
        helper.binding.run {
            // headerLayoutCount equals the first adapter position after any headers, so this picks
            // the first order row. With one header, position 1 is stroked and positions 2 onward
            // are white. Both branches set a background because recycled views keep the previous
            // one.
            if (helper.layoutPosition == headerLayoutCount) {
                helper.itemView.background = DrawableHelper.createStrokeDrawable(
                    R.color.common_white,
                    R.color.common_gray_F2,
                    R.dimen.dp_10
                )
            } else {
                helper.itemView.setBackgroundResource(R.color.common_white)
            }
            ivBrand.loadImage(
                url = item.brandImg,
                placeholder = R.drawable.common_vehicle_brand_default,
                error = R.drawable.common_vehicle_brand_default
            )
            tvPlate.text = PlateNoUtils.formatPlateNo(item.plateNo)
            tvOrderStatus.run {
                // An unknown orderStatus value falls back to ORDER_PLACED for the text, while the
                // color is looked up from the raw value, so text and color can disagree. The text
                // is always formatted as a CABINET order.
                text = OrderFormatter.getStatusText(
                    OrderTypeEnum.CABINET,
                    OrderResultStatusEnum.entries.firstOrNull { it.value == item.orderStatus }
                        ?: OrderResultStatusEnum.ORDER_PLACED,
                    true
                )
                setTextColorRes(OrderFormatter.getStatusColor(item.orderStatus))
            }
            // Name and phone are joined with a single space; this concatenated text is why
            // SetTextI18n is suppressed.
            tvUser.text = "${item.contactName} ${item.contactPhone}"
            tvAmount.text = PriceFormatter.format(item.payAmount)
            tvTime.text = DateFormatter.formatDateTime(item.createdTime)
        }
    }
}
