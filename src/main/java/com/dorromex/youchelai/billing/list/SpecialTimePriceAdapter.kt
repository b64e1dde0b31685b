/*
 * Binds one special-time price entry to a list row, filling in its time range, its price float and
 * a summary of the services it covers. The edit and delete buttons are registered as child-click
 * views, so taps on them go to the adapter's child-click listener rather than the row click. The
 * service summary joins each service's text with "、".
 */
package com.dorromex.youchelai.billing.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemSpecialTimePriceBinding as BillingRecycleItemSpecialTimePriceBinding

class SpecialTimePriceAdapter :
    BaseDataBindingAdapter<SpecialTimePriceEntity, BillingRecycleItemSpecialTimePriceBinding>(
        R.layout.billing_recycle_item_special_time_price
    ) {

    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemSpecialTimePriceBinding>,
        item: SpecialTimePriceEntity
    ) {
        super.convert(helper, item)

        helper.addChildClickViewIds(R.id.ibEdit, R.id.ibDelete)
        helper.binding.run {
            tvSpecialTime.text = item.getSpecialTime()
            // A floatType of 1 gives "价格下浮"; any other value gives "价格上浮". For example, floatType
            // 1 with floatValue 10 produces "价格下浮10%".
            tvFloat.text = if (item.floatType == 1) {
                "价格下浮"
            } else {
                "价格上浮"
            } + "${item.floatValue}%"
            tvServices.text = item.services.joinToString("、") {
                buildServiceText(it)
            }
        }
    }

    /**
     * The text is c3Name followed by each item in brackets, then the flags. For example, "A" with
     * items x and y and commodity set gives "A[x][y][商品]".
     */
    private fun buildServiceText(service: SpecialTimePriceEntity.ServiceEntity): CharSequence {
        return StringBuilder().apply {
            append(service.c3Name)
            append(service.items.joinToString("") {
                buildItemText(it)
            })
            if (service.commodity.isTrue()) {
                append("[商品]")
            }
            if (service.manHour.isTrue()) {
                append("[工时费]")
            }
        }.toString()
    }

    private fun buildItemText(item: SpecialTimePriceEntity.ServiceEntity.ItemEntity): CharSequence {
        return "[${item.itemName}]"
    }

}
