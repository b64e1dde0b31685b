/*
 * Binds each billing service entry into a data-bound list row with its icon, name, price and a
 * line describing its selected products. The entry's pricing code picks one of two display
 * layouts, and every row registers its delete icon for the adapter's child-click listener.
 */
package com.dorromex.youchelai.billing.custom

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.dorromex.lib.util.PriceFormatter

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.billing.databinding.RecycleItemAddCustomServiceBinding as ServiceItemBinding

import com.dorromex.youchelai.common.constant.Dimens

class ServiceListAdapter : BaseDataBindingAdapter<BillingServiceEntity, ServiceItemBinding>(R.layout.billing_recycle_item_add_custom_service){

    override fun convert(helper: DataBindingViewHolder<ServiceItemBinding>, item: BillingServiceEntity) {
        super.convert(helper, item)
        with (helper.binding) {
            // The divider shows only when the adapter holds two or more entries.
            viewLine.isGone = data.size <= 1
            ivIcon.loadRoundImage(item.icon, Dimens.dp_35, R.drawable.common_service_default, R.drawable.common_service_default)
            tvName.text = item.c3Name
            // Matches the entry's pricing code against every PricingEnum value. A code with no
            // match falls to the empty branch, so no price or name view is changed.
            when(PricingEnum.entries.firstOrNull { it.pricing == item.pricing }) {
                PricingEnum.SERVICE,PricingEnum.PROJECT,PricingEnum.VEHICLE_CLASSIFICATION -> {
                    tvHoursCost.isVisible = false
                    // Both branches call first() on selectedList, so it must be non-empty here or
                    // binding throws. The price is the first product's retail price times its
                    // count, e.g. 2500 × 2 gives 5000.
                    tvPrice.text = PriceFormatter.formatPriceSymbol(item.selectedList.first().retailPrice * item.selectedList.first().num)
                    tvServiceName.isVisible = true
                    // DEFAULT status shows only the count; any other status shows name and count.
                    tvServiceName.text = if (item.selectedList.first().status == ProductStatusEnum.DEFAULT) R.string.billing_default_num.getString(item.selectedList.first().num) else R.string.billing_commodity_name_and_num.getString(item.selectedList.first().name, item.selectedList.first().num)
                }
                PricingEnum.PURE_HOUR,PricingEnum.PRODUCT_HOUR -> {
                    tvHoursCost.isVisible = true
                    tvHoursCost.text = R.string.billing_including_working_hours_price.getString()
                    // Sums retail price times count over all selected products, e.g. 300 × 2 plus
                    // 150 × 1 gives 750.
                    tvPrice.text = PriceFormatter.formatPriceSymbol(item.selectedList.sumBy {
                        it.retailPrice * it.num
                    })
                    // A first product that contains goods hides the name line entirely.
                    if (item.selectedList.first().status == ProductStatusEnum.IS_CONTAINS_GOODS){
                        tvServiceName.isVisible = false
                    }else {
                        tvServiceName.isVisible = true
                        tvServiceName.text = R.string.billing_commodity_name_and_num.getString(item.selectedList.first().name, item.selectedList.first().num)
                    }
                }
                null -> {}
            }
        }
        // Routes delete-icon taps to the adapter's child-click listener.
        helper.addChildClickViewIds(R.id.ivDelete)
    }
}
