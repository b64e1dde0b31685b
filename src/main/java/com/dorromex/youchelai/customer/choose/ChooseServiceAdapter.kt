/*
 * Binds each warranty card service to a row of the service list in the choose-service dialog: a
 * rounded icon, the service name, an optional item name and the validity text.
 */
package com.dorromex.youchelai.customer.choose

import androidx.core.view.isVisible
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChooseServiceBinding as ItemChooseServiceBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.WarrantyCardServiceEntity
import com.dorromex.youchelai.common.constant.Dimens

class ChooseServiceAdapter : BaseDataBindingAdapter<WarrantyCardServiceEntity, ItemChooseServiceBinding>(R.layout.customer_recycle_item_choose_service) {
    override fun convert(helper: DataBindingViewHolder<ItemChooseServiceBinding>, item: WarrantyCardServiceEntity) {
        super.convert(helper, item)

        helper.binding.apply {
            // The same default drawable is passed for both image fallbacks of loadRoundImage.
            ivServiceIcon.loadRoundImage(item.icon, Dimens.iconCornerRadius(), R.drawable.common_service_default, R.drawable.common_service_default)
            tvServiceName.setText(item.c3Name)
            tvItemName.setText(item.itemName)
            // An empty item name hides its view rather than leaving a blank line under the service
            // name.
            tvItemName.isVisible = item.itemName.isNotEmpty()
            tvValidity.setText(item.validityYearOrMonth)
        }
    }
}
