/*
 * Binds one warranty service entity per row, showing its icon with rounded corners, category name,
 * item name with optional spec, and validity. A delete button removes the row from the adapter.
 */
package com.dorromex.youchelai.customer.create

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemWarrantyServiceBinding as WarrantyServiceItemBinding
import com.dorromex.youchelai.common.constant.Dimens

class WarrantyServiceAdapter : BaseDataBindingAdapter<WarrantyCardServiceEntity, WarrantyServiceItemBinding>(
    R.layout.customer_recycle_item_warranty_service
) {
    override fun convert(helper: DataBindingViewHolder<WarrantyServiceItemBinding>, item: WarrantyCardServiceEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            ivIcon.loadRoundImage(item.icon, Dimens.dp_8, R.drawable.common_service_default, R.drawable.common_service_default)
            tvName.text = item.c3Name
            // Content is the item name followed by the spec in brackets, e.g. item "A" and spec
            // "B" give "A[B]".
            tvContent.text = StringBuilder().apply {
                append(item.itemName)
                if (item.specName.isNotEmpty()) {
                    append("[${item.specName}]")
                }
            }.toString()
            // The line is hidden when both the item name and the spec are empty.
            tvContent.visibility = if (tvContent.isTextEmpty()) View.GONE else View.VISIBLE
            tvValidity.text = item.validityYearOrMonth
            // The position is read at click time, so the right row is removed even after earlier
            // rows were deleted.
            ibDelete.onClick {
                remove(helper.layoutPosition)
            }
        }
    }
}
