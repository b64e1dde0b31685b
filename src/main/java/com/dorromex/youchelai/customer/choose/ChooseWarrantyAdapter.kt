/*
 * Shows each warranty card config as its name plus a single service line, built by joining the
 * labels of all its services.
 */
package com.dorromex.youchelai.customer.choose

import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChooseWarrantyCardBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardConfigListEntity
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity

class ChooseWarrantyAdapter : BaseDataBindingAdapter<WarrantyCardConfigListEntity, CustomerRecycleItemChooseWarrantyCardBinding>(R.layout.customer_recycle_item_choose_warranty_card) {
    override fun convert(helper: DataBindingViewHolder<CustomerRecycleItemChooseWarrantyCardBinding>, item: WarrantyCardConfigListEntity) {
        super.convert(helper, item)

        helper.binding.apply {
            tvName.setText(item.name)
            // Labels are joined with "、" after the "服务：" prefix; a card with no services shows the
            // prefix alone.
            tvService.text = "服务：${item.service.joinToString("、", transform = { formatServiceLabel(it) })}"
        }
    }

    companion object {
        /**
         * Builds the label from the service's c3Name and adds " | " and the item name only when
         * that name is non-empty; c3Name "A" with itemName "B" gives "A | B", and with an empty
         * itemName just "A".
         */
        fun formatServiceLabel(service: WarrantyCardServiceEntity): CharSequence {
            val builder = StringBuilder()

            builder.append(service.c3Name)

            if (service.itemName.isNotEmpty()) {
                builder.append(" | ${service.itemName}")
            }

            return builder.toString()
        }
    }
}
