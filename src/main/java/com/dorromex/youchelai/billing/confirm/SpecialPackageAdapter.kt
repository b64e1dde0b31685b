/*
 * Renders special package cards in a list. Each card shows the title, the formatted price and a
 * nested list that previews at most two of the package's services. The outer convert sets up the
 * nested RecyclerView once per view holder and then gives it the new service slice on every bind.
 * Taps on the more label or on any service row are passed on to the card's own item view, so they
 * act as a tap on the card. ServiceAdapter draws each service row and picks its count, price and
 * detail text by the service's pricing type.
 */
package com.dorromex.youchelai.billing.confirm

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.AmountFormatter
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.PricingTypeEnum
import com.dorromex.youchelai.billing.entity.SpecialPackageEntity
import com.dorromex.youchelai.card.entity.PackageServiceEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import databinding.BillingRecycleItemCardServiceBinding
import databinding.BillingRecycleItemPackageCardBinding
import decoration.addItemOffsets

class SpecialPackageAdapter :
    BaseDataBindingAdapter<SpecialPackageEntity, BillingRecycleItemPackageCardBinding>(R.layout.billing_recycle_item_package_card) {
    /**
     * Binds one package card. The base convert runs first, and then the views are filled from the
     * entity.
     */
    override fun convert(helper: DataBindingViewHolder<BillingRecycleItemPackageCardBinding>, item: SpecialPackageEntity) {
        super.convert(helper, item)

        helper.binding.apply {
            // A tap on the more label is turned into a click on the whole card.
            tvMore.onClick {
                helper.itemView.performClick()
            }

            tvName.text = item.title
            tvPrice.text = AmountFormatter.formatPrice(item.price)

            // Recycled holders keep their inner RecyclerView's layout manager, so this block runs
            // once per holder. Without the check, every rebind would add another item decoration
            // and replace the nested adapter.
            if (rvService.layoutManager == null) {
                rvService.layoutManager = LinearLayoutManager(mContext)
                // Each service row gets a top offset of Dimens.itemSpacing.
                rvService.addItemOffsets(itemOffsets = {
                    it.top = Dimens.itemSpacing
                })
                rvService.adapter = ServiceAdapter().apply {
                    // A tap on any service row counts as a click on the card that holds it.
                    setOnItemClick { _, _ ->
                        helper.itemView.performClick()
                    }
                }
            }

            // Only the first two services are previewed on the card
            (rvService.adapter as ServiceAdapter).setNewData(item.service.take(2).toList())
        }
    }

    /**
     * Draws one service row. Its count, price and detail text depend on whether pricing matches
     * the PROJECT or COMMODITY value.
     */
    class ServiceAdapter :
        BaseDataBindingAdapter<PackageServiceEntity, BillingRecycleItemCardServiceBinding>(R.layout.billing_recycle_item_card_service) {
        @SuppressLint("SetTextI18n")
        override fun convert(
            helper: DataBindingViewHolder<BillingRecycleItemCardServiceBinding>,
            item: PackageServiceEntity
        ) {
            super.convert(helper, item)
            helper.binding.apply {
                // The same default service drawable is passed for both fallback image arguments.
                ivIcon.loadImage(item.icon, Dimens.iconSize, R.drawable.common_service_default, R.drawable.common_service_default)

                tvName.text = item.name

                // The count is shown only for PROJECT services, but its text is set for every
                // service.
                tvNum.visibility = if (item.pricing == PricingTypeEnum.PROJECT.value) View.VISIBLE else View.GONE
                tvNum.text = "${item.serviceInfo.totalNum}次"

                var priceStr = ""
                // If either the min or the max price is negative, the price text stays empty.
                // Equal values show one store price, so 50 and 50 give a single price, while 30
                // and 80 give a min-max range.
                if (!(item.serviceInfo.minPrice < 0 || item.serviceInfo.maxPrice < 0)) {
                    if (item.serviceInfo.minPrice == item.serviceInfo.maxPrice) {
                        priceStr = "门市价${AmountFormatter.formatPrice(item.serviceInfo.maxPrice)}"
                    } else {
                        priceStr =
                            "门市价${AmountFormatter.formatPrice(item.serviceInfo.minPrice)}-${
                                AmountFormatter.formatAmount(
                                    item.serviceInfo.maxPrice
                                )
                            }"
                    }
                }

                when (item.pricing) {
                    PricingTypeEnum.PROJECT.value -> {
                        tvPrice.text = priceStr
                        // An empty item list shows the all-models label. Otherwise only the first
                        // item's name is shown.
                        if (item.serviceInfo.item.isEmpty()) {
                            tvItem.text = "全部车型可用"
                        } else {
                            tvItem.text = item.serviceInfo.item.firstOrNull()?.itemName
                        }
                    }
                    PricingTypeEnum.COMMODITY.value -> {
                        // Builds the brand and series text. For example, brand A with series s1
                        // and s2, plus brand B with no series and totalNum 3, gives "[A s1 s2] [B]
                        // x3".
                        tvItem.text = buildString {
                            for ((brandIndex, brand) in item.serviceInfo.brand.withIndex()) {
                                append("[")
                                append(brand.name)
                                for ((seriesIndex, series) in brand.series.withIndex()) {
                                    append(" ${series.name}")
                                    if (seriesIndex == brand.series.lastIndex) {
                                        append("]")
                                    }
                                }
                                // A brand with no series never reaches the closing bracket inside
                                // the series loop, so the bracket is added here.
                                if (brand.series.isEmpty()) {
                                    append("]")
                                }
                                if (brandIndex != item.serviceInfo.brand.lastIndex) {
                                    append(" ")
                                }
                            }

                            // The price is shown only when brands exist. With no brands, the text
                            // is the labour-hour count, if it is positive, and the price is
                            // cleared.
                            if (item.serviceInfo.brand.isNotEmpty()) {
                                append(" x${item.serviceInfo.totalNum}")
                                tvPrice.text = priceStr
                            } else {
                                if (item.serviceInfo.manHour.totalNum > 0) {
                                    append("工时费 x${item.serviceInfo.manHour.totalNum}")
                                }
                                tvPrice.text = ""
                            }
                        }
                    }
                }
            }
        }
    }
}
