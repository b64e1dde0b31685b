/*
 * Binds rows of recommended services: icon, name, coupon price, selection radio, related-service
 * mark, item or commodity text, and prices. displayType 1 uses the member-price layout, and any
 * other value uses the non-member layout. pricing 1 takes its price from the SKU, while pricing 2
 * takes it from the commodity and adds the man-hour cost. A negative memberPrice means no member
 * price is shown.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import android.graphics.Paint
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.toDisplayText
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleCosmeticRecommendServiceBinding
import com.dorromex.youchelai.vehicle.entity.RecommendEntity as RecommendServiceEntity
import com.dorromex.youchelai.vehicle.extension.getBinding
import com.dorromex.youchelai.vehicle.extension.loadImage
import com.dorromex.youchelai.vehicle.extension.addClickListener

class CosmeticRecommendAdapter(private val displayType: Int) :
    BaseDataBindingAdapter<RecommendServiceEntity, VehicleCosmeticRecommendServiceBinding>(
        R.layout.vehicle_recycle_item_cosmetic_recommend_service
    ) {

    /**
     * Every shown price includes manHourCost. For example, price 1000, memberPrice 800 and
     * manHourCost 200 in layout 1 gives a member price of 1000 and a struck-through normal price
     * of 1200. With memberPrice -1, the label and normal price are hidden, and the member-price
     * text shows 1200.
     */
    private fun bindPrices(
        helper: DataBindingViewHolder<VehicleCosmeticRecommendServiceBinding>,
        price: Int,
        memberPrice: Int,
        manHourCost: Int,
    ) {
        val binding = helper.getBinding()

        if (displayType == 1) {
            if (memberPrice >= 0) {
                binding.includeMemberLabel.includeIsMemberPrice.apply {
                    ivLabel.visibility = View.VISIBLE
                    tvNormalPrice.visibility = View.VISIBLE
                    tvMemberPrice.text = PriceFormatter.format(memberPrice + manHourCost)
                    // The strike-through flag is OR-ed into the existing paint flags, so other
                    // flags are kept.
                    tvNormalPrice.paintFlags = tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    tvNormalPrice.text = PriceFormatter.format(price + manHourCost)
                }
            } else {
                binding.includeMemberLabel.includeIsMemberPrice.apply {
                    ivLabel.visibility = View.GONE
                    tvNormalPrice.visibility = View.GONE
                    tvMemberPrice.text = PriceFormatter.format(price + manHourCost)
                }
            }
        } else {
            // In the non-member layout, both texts are always set, and only the member-price
            // block's visibility depends on memberPrice being non-negative.
            binding.includeMemberLabel.includeIsNotMemberPrice.apply {
                flMemberPrice.visibility =
                    if (memberPrice >= 0) View.VISIBLE else View.GONE
                tvNormalPrice.text = PriceFormatter.format(price + manHourCost)
                tvMemberPrice.text = PriceFormatter.format(memberPrice + manHourCost)
            }
        }
    }

    override fun convert(
        helper: DataBindingViewHolder<VehicleCosmeticRecommendServiceBinding>,
        item: RecommendServiceEntity,
    ) {
        super.convert(helper, item)

        val binding = helper.getBinding()
        binding.ivLogo.loadImage(
            item.icon,
            width = Dimens.iconSize,
            error = R.drawable.common_service_default,
            placeholder = R.drawable.common_service_default
        )
        binding.tvName.text = item.name
        // The coupon text is always set, but it is shown only when couponPrice is above 0.
        binding.tvAfterCoupon.visibility = if (item.couponPrice > 0) View.VISIBLE else View.GONE
        binding.tvAfterCoupon.text =
            R.string.billing_after_coupon_price.getString(PriceFormatter.format(item.couponPrice))
        binding.ivRadio.setImageResource(if (item.isSelected) R.drawable.vehicle_rb_selected else R.drawable.vehicle_rb_normal)

        binding.ivRelatedService.visibility =
            if (item.isRelatedService == 1) View.VISIBLE else View.GONE

        // Clicks on both the selection icon and the row root are registered with the adapter's
        // child-click handling.
        helper.addClickListener(R.id.ivIsSelected, R.id.clRoot)

        // A pricing-2 service that contains goods but has commodity id 0 has no price yet, so the
        // whole price label is hidden.
        if (item.pricing == 2 && item.isContainsGoods ==1 && item.commodityEntity.id == 0) {
            binding.includeMemberLabel.root.visibility = View.GONE
        } else {
            binding.includeMemberLabel.root.visibility = View.VISIBLE
        }

        // The to-be-priced mark depends only on pricing 2 and commodity id 0, whether or not goods
        // are included.
        binding.ivToBePriced.visibility =
            if (item.pricing == 2 && item.commodityEntity.id == 0) View.VISIBLE else View.GONE


        // Pricing values other than 1 and 2 leave the commodity text, hour-cost row and prices as
        // the reused view last showed them.
        when (item.pricing) {
            1 -> {
                // itemId 0 shows the default label instead of a SKU name.
                binding.tvCommodityName.text = if (item.skuEntity.itemId == 0) {
                    R.string.billing_default.getString()
                } else {
                    item.skuEntity.name.toDisplayText()
                }
                // SKU pricing carries no man-hour cost, so 0 is added.
                bindPrices(helper, item.skuEntity.price, item.skuEntity.memberPrice, 0)
                binding.tvHourCosts.visibility = View.GONE
            }

            2 -> {
                // Commodity id -1 shows empty text, 0 shows "to be priced", and any other id shows
                // the commodity name with its quantity.
                binding.tvCommodityName.text = when (item.commodityEntity.id) {
                    -1 -> ""
                    0 -> R.string.vehicle_to_be_priced.getString()
                    else -> R.string.vehicle_commodity_name_and_num.getString(
                        item.commodityEntity.name,
                        item.commodityEntity.num
                    )
                }
                // The hour-cost row appears only when goods are included and a commodity has been
                // picked (id not 0).
                binding.tvHourCosts.visibility =
                    if (item.isContainsGoods == 1 && item.commodityEntity.id != 0) View.VISIBLE else View.GONE

                bindPrices(
                    helper,
                    item.commodityEntity.price,
                    item.commodityEntity.memberPrice,
                    item.manHourCost
                )
            }
        }

        // Only the layout that bindPrices filled for this displayType is made visible; the other
        // is hidden.
        binding.includeMemberLabel.includeIsMemberPrice.root.visibility =
            if (displayType == 1) View.VISIBLE else View.GONE
        binding.includeMemberLabel.includeIsNotMemberPrice.root.visibility =
            if (displayType == 1) View.GONE else View.VISIBLE
    }
}
