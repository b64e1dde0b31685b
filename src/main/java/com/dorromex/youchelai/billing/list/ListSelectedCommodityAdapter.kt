/*
 * Binds each selected BillingItemProductEntity to a row showing its icon, name, formatted retail
 * price and count. Items with status MAN_HOUR_TOTAL_COST or IS_CONTAINS_GOODS are treated alike.
 * They get the fixed hourly-wage icon instead of their own, and their count is always hidden.
 */
package com.dorromex.youchelai.billing.list

import android.view.View

import com.dorromex.lib.util.PriceFormatter

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.billing.databinding.RecycleItemListSelectedCommodityBinding as ListSelectedCommodityBinding

import com.dorromex.youchelai.common.constant.Dimens

class ListSelectedCommodityAdapter :
    BaseDataBindingAdapter<BillingItemProductEntity, ListSelectedCommodityBinding>(R.layout.billing_recycle_item_list_selected_commodity) {

    override fun convert(
        helper: DataBindingViewHolder<ListSelectedCommodityBinding>,
        item: BillingItemProductEntity
    ) {
        // Runs the base binding first, so the values set below take precedence for these views.
        super.convert(helper, item)

        helper.binding.apply {
            val icon = if (item.status == ProductStatusEnum.MAN_HOUR_TOTAL_COST ||
                item.status == ProductStatusEnum.IS_CONTAINS_GOODS
            ) {
                R.drawable.billing_hourly_wage
            } else {
                item.icon
            }
            // common_service_default is passed for both trailing drawable arguments, with
            // Dimens.dp_8 as the other parameter.
            ivCommodityIcon.loadRoundImage(
                icon,
                Dimens.dp_8,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvName.text = item.name
            tvPrice.text = PriceFormatter.format(item.retailPrice)
            tvCount.apply {
                // The count text is set even when the view is hidden below.
                text = getString(R.string.billing_count, item.num)
                // Visible only when num > 0 and the status is neither of the two labour statuses.
                // For example, num 0 is hidden, num 3 with IS_CONTAINS_GOODS is hidden, and num 3
                // otherwise shows.
                visibility =
                    if (item.num > 0 && item.status != ProductStatusEnum.MAN_HOUR_TOTAL_COST &&
                        item.status != ProductStatusEnum.IS_CONTAINS_GOODS
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

}
