/*
 * Binds each service row in the select-card list. It registers the add button for child clicks and
 * builds the title and subtitle, both of which depend on whether the item's pricing is below
 * PricingEnum.PURE_HOUR.
 */
package com.dorromex.youchelai.billing.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemSelectPackageCardServiceBinding as BillingRecycleItemSelectPackageCardServiceBinding

/**
 * 选择计次卡项
 */
class SelectCardServiceAdapter :
    BaseDataBindingAdapter<BillingServiceEntity, BillingRecycleItemSelectPackageCardServiceBinding>(
        R.layout.billing_recycle_item_select_package_card_service
    ) {
    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemSelectPackageCardServiceBinding>,
        item: BillingServiceEntity,
    ) {
        super.convert(helper, item)

        // Only the add button is registered, so a tap on it reaches the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.ibAddService)

        helper.binding.apply {
            // Below PURE_HOUR, a list with exactly one element supplies the title from that
            // element's name. A null list or any other size falls through to c3Name.
            tvService.text = if (item.pricing < PricingEnum.PURE_HOUR.pricing && item.list?.size == 1) {
                item.list?.firstOrNull()?.name
            } else {
                buildString {
                    append(item.c3Name)

                    // The choice suffix appears only on non-fixed packages below PURE_HOUR, for
                    // example allPackage 5 and choose 2 append "(5选2)".
                    if (!item.packageEntity.fixedPackage.isTrue() && item.pricing < PricingEnum.PURE_HOUR.pricing) {
                        append("(${item.packageEntity.allPackage}选${item.packageEntity.choose})")
                    }
                }
            }

            tvSubtitle.text = buildString {
                if (item.pricing < PricingEnum.PURE_HOUR.pricing) {
                    // A surplus of -1 prints "不限次" in place of the count, for example useNum 3
                    // with surplus 7 gives "用3/余7".
                    append("用${item.packageSurplus.useNum}/余${if (item.packageSurplus.surplus == -1) "不限次" else "${item.packageSurplus.surplus}"}")
                } else {
                    if (item.includeProduct.isTrue()) {
                        append("商品")
                    }

                    // At or above PURE_HOUR, both flags give "商品+工时费", a single flag gives its own
                    // label, and neither flag leaves the subtitle empty.
                    if (item.includeProduct.isTrue() && item.includeManHour.isTrue()) {
                        append("+")
                    }

                    if (item.includeManHour.isTrue()) {
                        append("工时费")
                    }
                }
            }
        }
    }
}
